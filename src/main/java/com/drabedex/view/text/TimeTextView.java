/*
 * Shows a time as whole seconds in a main text view, with a second text view for milliseconds that
 * starts hidden. setTime formats only when the value changes, and updateText sets a view's text
 * only when the text differs.
 */
package com.drabedex.view.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.TimeFormatter;

/**
 * A time shown as whole seconds in mainView, with an optional milliseconds part in millisView.
 */
public class TimeTextView extends LinearLayout {
    /**
     * -1 as the start value means the first setTime with any other value always formats.
     */
    public long currentTime = -1;
    public TextView mainView;
    public TextView millisView;

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mainView = new TextView(context);
        millisView = new TextView(context);
        // Hidden from the start, so getTime returns only the seconds part until this view is
        // shown.
        millisView.setVisibility(GONE);
        addView(mainView);
        addView(millisView);
    }

    /** Sets the text only when it changes. */
    public static void updateText(TextView view, String text) {
        // Skipping equal text avoids needless relayout when the value is set repeatedly.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /** Shows the time in milliseconds as whole seconds. */
    public void setTime(long millis) {
        if (currentTime != millis) {
            currentTime = millis;
            // Integer division drops the milliseconds, so 1999 ms shows as 1 second.
            updateText(mainView, TimeFormatter.formatSeconds((int) (millis / 1000L), false, true));
        }
    }

    /** The time as shown. */
    public String getTime() {
        String time = mainView.getText().toString();
        // The milliseconds text is added only while its view is visible.
        return millisView.getVisibility() == VISIBLE ? time + millisView.getText() : time;
    }
}
