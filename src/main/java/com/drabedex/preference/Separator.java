/*
 * Draws a titled divider row between preference entries, taking its title from the
 * cxPreferenceTitle attribute and allowing later title and colour changes.
 */
package com.drabedex.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import theme.PreferenceTheme;

public class Separator extends LinearLayout
{
	public TextView titleView;
	
	public Separator(Context context, AttributeSet attrs)
	{
		super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.preference_separator_material, this, true);

        titleView = (TextView) findViewById(android.R.id.title);

        TypedArray attributes   = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        String title            = attributes.getString(R.styleable.Preference_cxPreferenceTitle);

        // An absent or empty attribute leaves the layout's own title text.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        attributes.recycle();
	}
	
	public void setTextColor(int color)
	{
		titleView.setTextColor(color);
	}
	
	public void setTitle(String newTitle)
	{
		titleView.setText(newTitle);
	}
	
	/**
	 * Same effect as setTextColor.
	 */
	public void setTitleColor(int color)
	{
		titleView.setTextColor(color);
	}
	
	/**
	 *  Set this field's title by providing its resource ID.
	 */
	public void setTitle(int resId)
	{
		titleView.setText(getContext().getString(resId));
	};

    /**
     * Accepts a theme for call compatibility but applies nothing.
     */
    public void setTheme(PreferenceTheme theme) { }
}
