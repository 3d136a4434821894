/*
 * Stores a time of day as separate hour and minute integers in shared preferences and shows it as
 * a formatted summary. Clicking the row opens a radial time-picker dialog, and its onTimeSet
 * callback saves the choice, notifies the change listener and refreshes the summary. Before
 * recreation, the picker's live time is captured and the open dialog is dismissed. On restore, the
 * dialog is reopened at that time.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.FragmentActivity;

import app.tabs.CrashlyticsLogger;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class TimePreferenceV2 extends Preference implements TimePickerDialog.OnTimeSetListener
{
    /**
     * Hour of day, 0–23, as read from Calendar.HOUR_OF_DAY or the picker.
     */
    public int hour;
    public int minutes;
    /**
     * Non-null only while a picker opened by showTimePicker is pending.
     */
    public TimePickerDialog timePickerDialog;

    public TimePreferenceV2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Calendar calendar = Calendar.getInstance();
        // Default is one minute ahead; at 23:59 the Calendar rolls over to hour 0, minute 0.
        calendar.add(Calendar.MINUTE, 1);

        // The key is already set here because the superclass constructor loaded the attributes.
        if (!TextUtils.isEmpty(key))
        {
            setHour(prefs.getInt(key + "_hour_", calendar.get(Calendar.HOUR_OF_DAY)));
            setMinutes(prefs.getInt(key + "_minutes_", calendar.get(Calendar.MINUTE)));
        }
        else
        {
            setHour(calendar.get(Calendar.HOUR_OF_DAY));
            setMinutes(calendar.get(Calendar.MINUTE));
        }
		
		setOnPreferenceClickListener(new PreferenceSelectionListener()
        {
			@Override
			public boolean onPreferenceSelected(Preference preference)
			{
				showTimePicker(hour, minutes);
				// Returning true keeps the base click handler from also calling
				// onPreferenceClicked.
				return true;
			}
		});
	}

	public int getHour()
	{
		return hour;
	}
	
	public int getMinutes()
	{
		return minutes;
	}

    @Override
    public void onTimeSet(RadialPickerLayout view, int hours, int minutes)
    {
        hour = hours;
        this.minutes = minutes;

        if(checkKey())
        {
            // Hour and minutes live under two keys, the preference key plus "_hour_" and
            // "_minutes_".
            prefs.edit().putInt(key+"_hour_", hour).putInt(key+"_minutes_", this.minutes).apply();
        }

        // The listener is told before the summary is refreshed.
        if (changeListener != null)
        {
            changeListener.onSharedPreferenceChanged(prefs, key);
        }

        updateSummary();

        timePickerDialog = null;
    }

    public void updateSummary()
	{
        boolean is24Hour = android.text.format.DateFormat.is24HourFormat(getContext());
        String summary = CrashlyticsLogger.formatTimeParts(hour, minutes, is24Hour, true);

		setSummary(summary);
	}

    public void showTimePicker(int hour, int minute)
    {
        boolean is24HourView = android.text.format.DateFormat.is24HourFormat(getContext());
        TimePickerDialog dialog = TimePickerDialog.newInstance(this, hour, minute, is24HourView, false);
        timePickerDialog = dialog;
        timePickerDialog.setVibrate(false);
        timePickerDialog.setCloseOnSingleTapMinute(false);
        timePickerDialog.setCancelable(false);
        // The context must be a FragmentActivity, or the cast fails.
        timePickerDialog.show(SupportDialogHost.getFragmentManager((FragmentActivity)getContext()), "TIMEPICKER_TAG");
    }
	
	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (state == null || !state.getClass().equals(SavedState.class))
		{
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		hour = myState.hour;
		minutes = myState.minutes;
		
		updateSummary();

        if(myState.wasDialogShowing) showTimePicker(myState.dialogHour, myState.dialogMinutes);
	}

    @Override
	public Parcelable onSaveInstanceState()
	{
		final Parcelable superState = super.onSaveInstanceState();

        // For the conditional variant only the superclass state is kept, so restore takes the
        // superclass path.
        if(this instanceof ConditionalTimePreference) return superState;
        else
        {
            final SavedState myState = new SavedState(superState);
            myState.hour = hour;
            myState.minutes = minutes;

            if (timePickerDialog != null)
            {
                // Reads the hands' current position, which may not have been confirmed yet.
                RadialPickerLayout pickerLayout = (RadialPickerLayout) timePickerDialog.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker);
                myState.dialogHour = pickerLayout.getHours();
                myState.dialogMinutes = pickerLayout.getMinutes();
                myState.wasDialogShowing = timePickerDialog.getShowsDialog();

                // Dismissed here so that restore can reopen a fresh dialog at the captured time.
                timePickerDialog.dismissAllowingStateLoss();

                timePickerDialog = null;

            }

            return myState;
        }

    }
	
	/**
	 * No range check; the value is stored and formatted as given.
	 */
	public void setHour(int value)
	{
		hour = value;
		updateSummary();
	}
	
	/**
	 *  Set hours and minute based on the milliseconds given.
	 *  @param millis The date expressed in milliseconds, to be applied to this Preference data.
	 */
	public void setHourAndMinutes(long millis)
	{
		// Uses the device's default time zone, so the same millis can give different hours
		// elsewhere.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		hour	= calendar.get(Calendar.HOUR_OF_DAY);
		minutes = calendar.get(Calendar.MINUTE);
		
		updateSummary();
	}

	public void setMinutes(int value)
	{
		minutes = value;
        updateSummary();
	}

    /** Saved state that keeps the selected time and an open picker dialog across configuration changes. **/
    public static class SavedState extends AbsSavedState
	{
        public boolean wasDialogShowing;
        public int hour;
        public int minutes;
        public int dialogHour;
        public int dialogMinutes;

        @TargetApi(24)
        public SavedState(Parcel source, ClassLoader loader)
        {
            super(source, loader);
            // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
            wasDialogShowing = source.readInt() == 1;
            hour = source.readInt();
            minutes = source.readInt();
            dialogHour = source.readInt();
            dialogMinutes  = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(wasDialogShowing ? 1 : 0);
            dest.writeInt(hour);
            dest.writeInt(minutes);
            dest.writeInt(dialogHour);
            dest.writeInt(dialogMinutes);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader)
            {
                return new SavedState(in, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
