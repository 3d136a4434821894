package com.drabedex.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.AppState;

import app.context.AppContextHolder;
import appwall.AppWallParamsBuilder;
import theme.DefinitionSummary;
import app.base.AppComponent;
import theme.PreferenceTheme;

/**
 * LinearLayout that inflates cx_preference and shows a title, summary and tag. Values go to the
 * default SharedPreferences under key, which may be empty.
 */
public class Preference extends LinearLayout
{

	public SharedPreferences.OnSharedPreferenceChangeListener changeListener;
    public PreferenceSelectionListener preferenceClickListener;
    public View.OnLongClickListener additionalLongClickListener;

    public SharedPreferences prefs;

    public TextView titleView;
    public TextView summaryView;
	public TextView tagView;

    public ViewGroup outerContainer;
    public ViewGroup innerLayout;

	public String summary;
    public String key;
	public int backgroundResId;
    public Resources resources;
    public PreferenceTheme theme;

    public Preference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated into this view, so the findViewById calls below find the layout's children.
        inflater.inflate(R.layout.cx_preference, this, true);

        setOrientation(LinearLayout.VERTICAL);
		prefs		= PreferenceManager.getDefaultSharedPreferences(context);
        resources   = context.getResources();

        titleView   = (TextView) findViewById(android.R.id.title);
        summaryView = (TextView) findViewById(android.R.id.summary);
        tagView     = (TextView) findViewById(R.id.preference_txtTag);
        innerLayout = (ViewGroup)findViewById(R.id.preference_layInnerLayout);

        // This must run after the views are looked up, because it writes the title and summary
        // into them.
        loadAttributes(context, attrs);

        outerContainer = (ViewGroup)findViewById(R.id.preference_layOuterContainer);

        // ConditionalTimePreference gets no default click or long-click listeners from this
        // constructor.
        if(!(this instanceof ConditionalTimePreference))
        {
            outerContainer.setOnClickListener(defaultClickListener);
            outerContainer.setOnLongClickListener(defaultLongClickListener);
        }
    }

    /**
     *  Applies the title and summary fonts of the given skin, if it provides them.
     */
    private void setThemeFonts(AppComponent appSkin)
    {
        // Precondition: appSkin must implement AppContextHolder, or this cast throws
        // ClassCastException.
        AppContextHolder holder = (AppContextHolder)appSkin;

        // Each font is applied only when the lookup returns non-null. Otherwise the view keeps its
        // current typeface.
        if (AppState.textFont(holder.appContext) != null) setTitleFont (AppState.textFont(holder.appContext));
        if (AppWallParamsBuilder.getSummaryTypeface(holder.appContext) != null) setSummaryFont (AppWallParamsBuilder.getSummaryTypeface(holder.appContext));
    }

	public final void updateSummaryVisibility()
	{
		// Visibility follows the stored summary field, not the view's text.
		if(!TextUtils.isEmpty(summary)) summaryView.setVisibility(View.VISIBLE);
		else summaryView.setVisibility(View.GONE);
	}
	
	public final void updateTitleVisibility()
	{
		if(!TextUtils.isEmpty(getTitle())) titleView.setVisibility(View.VISIBLE);
		else titleView.setVisibility(View.GONE);
	}

	public void loadAttributes(Context context, AttributeSet attrs)
	{
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.Preference);

        String k = attr.getString(R.styleable.Preference_key);
        // A missing or empty key attribute leaves key unchanged, so checkKey warns later and
        // nothing is stored.
        if (!TextUtils.isEmpty(k)) key = k;

		String title = attr.getString(R.styleable.Preference_cxPreferenceTitle);
		if (!TextUtils.isEmpty(title)) titleView.setText(title);
		
		String summaryText = attr.getString(R.styleable.Preference_cxPreferenceSummary);
		// An empty summary attribute still goes through setSummary and hides the view. Only a
		// missing one is skipped.
		if(summaryText != null) setSummary(summaryText);
		
		attr.recycle();
	}
	
	public boolean checkKey()
	{
		// A null or empty key shows a toast and logs a warning. Callers skip the write when this
		// returns false.
		if(TextUtils.isEmpty(key))
		{
			Toast.makeText(getContext(), getClass().getName()+" '"+getTitle() + "' has empty Key value", Toast.LENGTH_SHORT).show();
			Log.w("cxPref", getClass().getName()+" '"+getTitle() + "' has empty Key value");
			return false;
		}
		return true;
	}
	
	public String getKey()
	{
		// Never returns null. A missing key comes back as "".
		if (!TextUtils.isEmpty(key)) return key;
		else return "";
	}

	public String getSummary()
	{
		// Precondition: the text is a SpannableString or a String. The cast at the else branch
		// fails for any other CharSequence.
		if (summaryView.getText() instanceof SpannableString)
		{
			return ((SpannableString) summaryView.getText()).toString();
		}
		else
		{
			return (String) summaryView.getText();
		}
	}

	public String getTitle()
	{
		if (titleView.getText() instanceof SpannableString)
		{
			return ((SpannableString) titleView.getText()).toString();
		}
		else
		{
			return (String) titleView.getText();
		}
	}

    /**
     *  Cause the title and summary of this preference to:
     *      1) Get the correct font.
     *      2) Get the correct background resource.
     *
     *  The fonts are only applied if a theme was passed with 'setTheme()'.
     */
    public void applyTheme()
    {
        if(theme != null)
        {
            // Precondition: theme must implement DefinitionSummary. Fonts are applied only when it
            // returns a skin.
            if(((DefinitionSummary) theme).getAppSkin() != null) setThemeFonts(((DefinitionSummary) theme).getAppSkin());
        }

        // 0 means no external background, so the inner layout keeps the one from its layout.
        if (backgroundResId != 0) innerLayout.setBackgroundResource(backgroundResId);
    }

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

        // These run on attach so that title and summary set before attachment get the right
        // visibility.
        updateTitleVisibility();
        updateSummaryVisibility();

        applyTheme();
	}

	
    /**
     *  Useful when you need to add an additional onLongClickListener to a preference that already has an onPreferenceClickListener
     *  @param longClickListener The listener to be called.
     */
    public void setAdditionalPreferenceLongClickListener (View.OnLongClickListener longClickListener)
    {
        additionalLongClickListener = longClickListener;
    }
    
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		outerContainer.setEnabled(enabled);

        setEnabledToInnerLayout(enabled);
		// Each widget frame is handled only if the layout has it. Only its direct children are
		// toggled.
		ViewGroup content = (ViewGroup)findViewById(android.R.id.widget_frame);
		if(content != null)
        {
            content.setEnabled(enabled);
            for(int i=0; i<content.getChildCount(); i++)
                content.getChildAt(i).setEnabled(enabled);
        }

        content = (ViewGroup)findViewById(R.id.preference_widget_frame2);
        if(content != null)
        {
            content.setEnabled(enabled);
            for(int i=0; i<content.getChildCount(); i++)
                content.getChildAt(i).setEnabled(enabled);
        }
	}

    /**
     *  Disable/Enable the inner layout that contains title and description.
     *  @param enabled
     */
    public void setEnabledToInnerLayout(boolean enabled)
    {
        innerLayout.setEnabled(enabled);titleView.setEnabled(enabled);
        summaryView.setEnabled(enabled);
        tagView.setEnabled(enabled);
    }

    /**
     * Sets a background resource that is applied to the inner layout when the preference is attached.
     * @param resId Background resource ID to be used.
     */
    public void setExternalBackgroundResId(int resId)
	{
        backgroundResId = resId;
    }

    /**
     * Set this Preference's key. Preferences with missing key will not save data, and will display a warning.
     */
    public void setKey(String keyName)
    {
        key = keyName;
    }
	
	/**
	 * The given listener will be called 
	 * @param listener The called when value of this preference has changed. 
	 */
	public void setOnPreferenceChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener)
	{
		changeListener = listener;
	}
	
	/**
	 * Sets the given listener that will be called when this preference is pressed.
	 * @param listener Listener object that will be called on press.
	 */
	public void setOnPreferenceClickListener(PreferenceSelectionListener listener)
	{
		preferenceClickListener = listener;
	}
	
	public void setPreferenceAsClickable (boolean clickable)
	{
		if(clickable)
		{
			outerContainer.setOnClickListener(defaultClickListener);
	    	outerContainer.setOnLongClickListener(defaultLongClickListener);
			
	        int[] attrs = new int[] { R.attr.selectableItemBackground };

	        // R.attr.selectableItemBackground identifies the attribute we want
	        TypedArray typedArray = getContext().obtainStyledAttributes(attrs);

	        // Index 0 because it's the only attribute on 'attrs'.
	        int backgroundResource = typedArray.getResourceId(0, 0);
	        // If the theme lacks the attribute, typedArray yields 0, which clears the background.
	        outerContainer.setBackgroundResource(backgroundResource);
			typedArray.recycle();
		}
		else
		{
			outerContainer.setOnClickListener(null);
	    	outerContainer.setOnLongClickListener(null);
			outerContainer.setBackgroundResource(0);
		}
	}

    public void onPreferenceClicked() { /* Empty implementation, override this method to perform any operation on preference click. */ }
    public void setListPosition(int listPosition) { }

    /**
     *  Handles a click on the preference: asks the click listener first and falls back to onPreferenceClicked().
     */
	public OnClickListener defaultClickListener = new OnClickListener()
	{
    	@Override
		public void onClick(View view)
        {
            getKey();
            getTitle();

            if(Preference.this instanceof ConditionalTimePreference) innerLayout.requestFocus();
            else outerContainer.requestFocus();

            if (preferenceClickListener != null)
			{
				// A listener returning true consumes the click. False or no listener falls through
				// to onPreferenceClicked().
				if (!preferenceClickListener.onPreferenceSelected(Preference.this)) onPreferenceClicked();
			}
            else onPreferenceClicked();
		}
	};

    public OnLongClickListener defaultLongClickListener = new OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
			// The additional listener takes precedence and the click is always consumed, whatever
			// it returns.
			if (additionalLongClickListener != null)
			{
				additionalLongClickListener.onLongClick(v);
				return true;
			}
			else if(titleView != null && !TextUtils.isEmpty(titleView.getText()))
			{
				Toast.makeText(getContext(), titleView.getText(), Toast.LENGTH_LONG).show();
				return true;
			}

			return false;
        }
    };

	public void setResources(Resources res)
	{
		resources = res;
	}
	
    public void setUseDarkAppTheme(boolean darktheme){}

	public void setSummary(String text)
	{
		// The field is set before updateSummaryVisibility, which reads it rather than the view.
		summary = text;
		summaryView.setText(text);
		updateSummaryVisibility();
	}
	
    public void setSummaryColorStateList(ColorStateList colors)
    {
        summaryView.setTextColor(colors);
    }

    public void setSummaryFont(Typeface font)
    {
        // Any exception from setting the typeface is swallowed and the old font stays.
        try
        {
            summaryView.setTypeface(font);
        }
        catch(Exception ex) { /* Just in case */ }
    }
	
    /**
     *  Change this preference's tag value.
     */
	public void setTag(String text)
	{
        // Null or empty hides the tag. The previous text stays in the view, unseen.
        if (TextUtils.isEmpty(text)) tagView.setVisibility(View.GONE);
        else
        {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(text);
        }
	}

    public void setTheme(PreferenceTheme thm)
    {
    	theme = thm;
    }

	public void setTitle(String title)
	{
		titleView.setText(title);
		updateTitleVisibility();
	}
	
    public void setTitleColorStateList(ColorStateList colors)
    {
        titleView.setTextColor(colors);
    }

    public void setTitleFont(Typeface font)
    {
        try
        {
            titleView.setTypeface(font);
        }
        catch(Exception ex) { /* Just in case */ }
    }
	
	/**
	 *  Set an image for this preference.
	 * @param resourceId Image's drawable id.
	 */
	public void setWidgetImageResId(int resourceId)
	{
		// Ids of 0 or below are ignored and the current widget is kept. Otherwise the image
		// replaces everything in widget_frame.
		if(resourceId > 0)
		{
			ImageView imageView = new ImageView(getContext());
			// Loaded through the resources field, which setResources can replace.
			imageView.setImageDrawable(resources.getDrawable(resourceId));
			ViewGroup viewGroup = (ViewGroup)findViewById(android.R.id.widget_frame);
			viewGroup.removeAllViews();
			viewGroup.addView(imageView);
		}
	}
	
	/**
	 *  Change this field's title by providing its resource ID.
	 */
	public void setTitle(int resId)
	{
		titleView.setText(getContext().getString(resId));
		updateTitleVisibility();
	};
	
	public void setSummary(int resId)
	{
		setSummary(getContext().getString(resId));
	}
}
