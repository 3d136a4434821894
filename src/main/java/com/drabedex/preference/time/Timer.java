/*
 * Duration picker made of platform NumberPickers for hours, minutes, seconds and a quarter-second
 * step, labelled from string resources. The milliseconds picker holds positions 1 to 4, displayed
 * as the entries of millisOptions, and getMillis and setMillis translate between position and
 * value. Callers can narrow the minute and second ranges and hide the minute column. They can also
 * show minimum and maximum hints, which appear only on screens larger than 320 by 480.
 */
package com.drabedex.preference.time;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.drabedex.preference.R;

public class Timer extends LinearLayout
{
	public NumberPicker hourPicker;
	public NumberPicker minutesPicker;
	public NumberPicker secondsPicker;
	public NumberPicker millisPicker;
	/**
	 * The allowed millisecond values; picker position p maps to millisOptions[p - 1].
	 */
	public int[] millisOptions = {0, 250, 500, 750};

	public Timer(Context context, AttributeSet attributeSet)
	{
		super(context, null);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout thisView = (LinearLayout) inflater.inflate(R.layout.preference_control_timer, this, true);

		hourPicker = thisView.findViewById(R.id.timer_npHour);
		minutesPicker = thisView.findViewById(R.id.timer_npMinutes);
		secondsPicker = thisView.findViewById(R.id.timer_npSeconds);
		millisPicker = thisView.findViewById(R.id.timer_npMillis);

		((TextView) findViewById(R.id.timer_txtHours)).setText(getContext().getString(R.string.cx_utils_calendar_short_hours));
		((TextView) findViewById(R.id.timer_txtMinutes)).setText(getContext().getString(R.string.cx_utils_calendar_short_minutes));
		((TextView) findViewById(R.id.timer_txtSeconds)).setText(getContext().getString(R.string.cx_utils_calendar_short_seconds));
		((TextView) findViewById(R.id.timer_txtMillis)).setText(getContext().getString(R.string.cx_preferences_timer_millis).toLowerCase());
		((TextView) findViewById(R.id.timer_txtMaxAllowedValue)).setText(getContext().getString(R.string.cx_preferences_timer_maxAllowedValue));
		((TextView) findViewById(R.id.timer_txtMinAllowedValue)).setText(getContext().getString(R.string.cx_preferences_timer_minAllowedValue));

		/* HOUR PICKER */
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setValue(0);

		/* MINUTES PICKER */
		minutesPicker.setMinValue(0);
		minutesPicker.setMaxValue(59);
		// The default duration is 0 h 5 min 0 s.
		minutesPicker.setValue(5);

		/* SECONDS PICKER */
		secondsPicker.setMinValue(0);
		secondsPicker.setMaxValue(59);
		secondsPicker.setValue(0);

		/* MILLIS PICKER */
		String[] millisValues = new String[4];

		for (int i = 0; i < millisOptions.length; ++i)
		{
			millisValues[i] = "" + millisOptions[i];
		}

		millisPicker.setDisplayedValues(millisValues);
		// The range starts at 1, not 0, so positions 1 to 4 line up with the four labels;
		// getMillis subtracts 1.
		millisPicker.setMinValue(1);
		millisPicker.setMaxValue(millisOptions.length);

	}

	public void showMaxAllowedValue(String maxTime)
	{
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// The hint is skipped only when both sides are small: a 320x480 display hides it, while a
		// 320x800 display shows it.
		if (width <= 320 && height <= 480)
		{
			return;
		}

		TextView txtMaxAllowedValue = findViewById(R.id.timer_txtMaxAllowedValue);
		txtMaxAllowedValue.setVisibility(View.VISIBLE);
		// Appends to the label's current text, so each call adds another value after the earlier
		// ones.
		txtMaxAllowedValue.setText((String) txtMaxAllowedValue.getText() + " " + maxTime);
	}

	public void showMinAllowedValue(String minTime)
	{
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		if (width <= 320 && height <= 480)
		{
			return;
		}

		TextView txtMinAllowedValue = findViewById(R.id.timer_txtMinAllowedValue);
		txtMinAllowedValue.setVisibility(View.VISIBLE);
		// Same screen-size rule and appending behaviour as showMaxAllowedValue.
		txtMinAllowedValue.setText((String) txtMinAllowedValue.getText() + " " + minTime);
	}

	public void setMinutesVisible(boolean visible)
	{
		// Hides or shows both the minutes container and the picker itself.
		findViewById(R.id.timer_layMinutes).setVisibility(visible ? View.VISIBLE : View.GONE);
		minutesPicker.setVisibility(!visible ? View.GONE : View.VISIBLE);
	}

	public int getMillis()
	{
		// Position 3 gives millisOptions[2], which is 500.
		return millisOptions[millisPicker.getValue() - 1];
	}

	public int getMinutes()
	{
		return minutesPicker.getValue();
	}

	public int getSeconds()
	{
		return secondsPicker.getValue();
	}

	public void setHour(int hour)
	{
		hourPicker.setValue(hour);
	}

	public void setMaxMinutes(int maxMinutes)
	{
		// A limit of 0 hides the minutes column instead of leaving a 0-to-0 picker.
		if (maxMinutes == 0)
		{
			setMinutesVisible(false);
		}
		else
		{
			minutesPicker.setMaxValue(maxMinutes);
		}
	}

	public void setMaxSeconds(int maxSeconds)
	{
		secondsPicker.setMaxValue(maxSeconds);
	}

	public void setMillis(long millis)
	{
		// Only an exact match moves the picker: 750 selects position 4, while 300 leaves it
		// unchanged.
		for (int i = 0; i < millisOptions.length; ++i)
		{
			if (millis == millisOptions[i])
			{
				millisPicker.setValue(i + 1);
			}
		}
	}

	public void setMinutes(int minutes)
	{
		minutesPicker.setValue(minutes);
	}

	public void setSeconds(int seconds)
	{
		// When hours and minutes are both hidden, seconds start at 1, so the seconds value cannot
		// be 0.
		if (hourPicker.getVisibility() == View.GONE && minutesPicker.getVisibility() == View.GONE)
		{
			secondsPicker.setMinValue(1);
		}

		int maxValue = secondsPicker.getMaxValue();
		// Values above the current maximum are clamped: with a maximum of 30, an input of 45
		// becomes 30.
		int value = seconds > maxValue ? maxValue : seconds;
		secondsPicker.setValue(value);
	}
}
