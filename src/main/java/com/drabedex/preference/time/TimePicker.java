/*
 * Deprecated hour-and-minute picker built from two NumberPickers, an AM/PM text button and a
 * button that loads the current time. It starts on the current time in the system's 12- or 24-hour
 * format. The hour field holds the 24-hour value that setHour and set24TimeMode convert for
 * display. In 12-hour mode the hour picker spans 1 to 12 and isPm carries the half of the day; in
 * 24-hour mode it spans 0 to 23 and the AM/PM button is hidden.
 */
package com.drabedex.preference.time;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;
import androidx.lifecycle.AppState;

import com.drabedex.preference.R;
import com.drabedex.ui.picker.keyboard.KeyboardView;
import com.drabedex.ui.picker.number.NumberPicker;

import java.util.Calendar;

import ampm.AmPmFormatter;
import theme.PreferenceTheme;

@Deprecated
public class TimePicker extends LinearLayout {

    public NumberPicker hourPicker;
    public NumberPicker minutesPicker;
    public TextView amPmButton;
    public TextView setNowButton;
    public boolean isPm;
    public boolean is24HourMode;
    public String amText;
    public String pmText;
    public View.OnClickListener amPmChangedListener;
    /**
     * The last hour set through the constructor or setHour, from 0 to 23; set24TimeMode displays
     * this value, not what the picker currently shows.
     */
    public int hour;

    public TimePicker(Context context, AttributeSet attributeSet) {
        super(context, null);

        int hour   = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        this.hour = hour;

        boolean is24;
        
        // Follows the device's 12/24-hour setting.
        is24 = DateFormat.is24HourFormat(context);
        ViewGroup thisView;
        KeyboardView keyboard;

        thisView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.preference_control_timepicker_material, this, true);
        is24HourMode = is24;


        this.amText = AmPmFormatter.getAmText();
        this.pmText = AmPmFormatter.getPmText();
        keyboard = thisView.findViewById(R.id.timepicker_keyboard);

        hourPicker = thisView.findViewById(R.id.timepicker_npHour);
        minutesPicker = thisView.findViewById(R.id.timepicker_npMinutes);
        amPmButton = thisView.findViewById(R.id.timepicker_btnAmPm);
        setNowButton = thisView.findViewById(R.id.timepicker_btnSetNow);
        setNowButton.setOnClickListener(setNowClickListener);

        if (is24HourMode) {
            hourPicker.setMin(0);
            hourPicker.setMax(23);
            hourPicker.setSelectedValue(hour);
            amPmButton.setVisibility(View.GONE);
        } else {
            // fromHour splits the 24-hour value into the 1 to 12 display hour and the isPm flag.
            AmPmFormatter am2Pm = AmPmFormatter.fromHour(hour);
            isPm = am2Pm.isPm;
            hourPicker.setMin(1);
            hourPicker.setMax(12);
            hourPicker.setSelectedValue(am2Pm.hour);
            updateAmPmText();
        }

        minutesPicker.setMin(0);
        minutesPicker.setMax(59);
        minutesPicker.setSelectedValue(minute);

        amPmButton.setOnClickListener(amPmClickListener);
    }

    /**
     * Goes through setHour and setMinutes so that hour, isPm and the button text follow the new
     * time; invalidate redraws both pickers.
     */
    public View.OnClickListener setNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Calendar now = Calendar.getInstance();
            setHour(now.get(Calendar.HOUR_OF_DAY));
            setMinutes(now.get(Calendar.MINUTE));

            hourPicker.invalidate();
            minutesPicker.invalidate();

        }
    };
    /**
     * Flips isPm and sets the button text, then forwards the same click to the optional listener
     * given through setOnAmPmChangedListener.
     */
    public View.OnClickListener amPmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isPm) {
                amPmButton.setText(pmText);
                isPm = false;
            } else {
                amPmButton.setText(amText);
                isPm = true;
            }
            if (amPmChangedListener != null) {
                amPmChangedListener.onClick(view);
            }
        }
    };
    public final void updateAmPmText() {
        if (isPm) {
            amPmButton.setText(amText);
        } else {
            amPmButton.setText(pmText);
        }
    }

    public int getMinutes() {
        return minutesPicker.getSelectedIndex();
    }

    /**
     * Reconfigures only when the mode actually changes. Switching to 24-hour hides the button and
     * shows hour on 0 to 23; switching to 12-hour shows the button and recomputes the display hour
     * and isPm. The flag is stored last so the checks above see the old mode.
     */
    public void set24TimeMode(boolean is24TimeMode) {
        if (is24TimeMode) {
            if (!is24HourMode) {
                amPmButton.setVisibility(GONE);
                hourPicker.setMin(0);
                hourPicker.setMax(23);
                hourPicker.setSelectedValue(hour);
            }
        } else {
            if (is24HourMode) {
                amPmButton.setVisibility(VISIBLE);
                AmPmFormatter amPm = AmPmFormatter.fromHour(hour);
                hourPicker.setMin(1);
                hourPicker.setMax(12);
                hourPicker.setSelectedValue(amPm.hour);
                isPm = amPm.isPm;
                updateAmPmText();
            }
        }
        is24HourMode = is24TimeMode;
    }

    /**
     * Stores the 24-hour value, then shows it directly, or in 12-hour mode as the 1 to 12 hour
     * plus isPm and the button text.
     */
    public void setHour(int hour) {
        this.hour = hour;

        if (is24HourMode) {
            hourPicker.setSelectedValue(this.hour);
        } else {
            AmPmFormatter amPm = AmPmFormatter.fromHour(this.hour);
            hourPicker.setSelectedValue(amPm.hour);
            isPm = amPm.isPm;
            updateAmPmText();
        }
    }

    public void setMinutes(int minutes) {
        minutesPicker.setSelectedValue(minutes);
    }

    public void setOnAmPmChangedListener(View.OnClickListener onAmPmChangedListener) {
        amPmChangedListener = onAmPmChangedListener;
    }

    /**
     * Applies the app text font from AppState to both text buttons; the pickers are left as they
     * are.
     */
    public void setStyle(PreferenceTheme preferenceTheme) {
        AppSupport.setFont(amPmButton, AppState.textFont(getContext()), 0);
        AppSupport.setFont(setNowButton, AppState.textFont(getContext()), 0);
    }
}
