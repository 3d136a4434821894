/*
 * A TextView subclass with the two standard constructors, one for creating it in code and one for
 * inflating it from XML.
 */
package com.drabedex.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view that the app's layouts name for messages (forum loading text, battery warnings);
 * callers use it as a plain TextView.
 */
public class TextViewExtended extends TextView
{
    /**
     * For creating the view in code.
     */
    public TextViewExtended(Context context)
    {
        super(context);
    }

    /**
     * For inflating the view from XML; layout attributes arrive in attrs.
     */
    public TextViewExtended(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
