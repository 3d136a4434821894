package com.drabedex.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabedex.preference.time.TimePicker;
import com.drabedex.utils.time.HourConverter;
import com.drabedex.utils.time.TimeFormatter;
import com.drabedex.view.OnBindDialogViewListener;

import java.util.Calendar;

@Deprecated
public class TimePreference extends DialogPreference implements OnBindDialogViewListener {
	protected int hour;
	protected int minutes;
	protected OnTimeSetListener onTimeSetListener;
	protected TimePicker timePicker;

	private final String showKeyboardSuffix = "_showKeyboard";

	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(Layouts.preference_dialog_timepicker);
		// dialogHelper waits for the dialog view until onBindDialogView clears this flag.
		dialogHelper.setWaitingForDialogView(true);
		setOnBindDialogViewListener(this);

		// When nothing is stored, the default is the current time plus one minute. Calendar.add
		// rolls over, so 23:59 becomes 00:00.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, 1);

		// The key can be empty at construction. Then only the default applies, and setKey reloads
		// the stored values later.
		if (!TextUtils.isEmpty(key)) {
			setHour(sharedPreferences.getInt(key + "_hour_",
							calendar.get(Calendar.HOUR_OF_DAY)));
			setMinutes(sharedPreferences.getInt(key + "_minutes_",
							calendar.get(Calendar.MINUTE)));
		} else {
			setHour(calendar.get(Calendar.HOUR_OF_DAY));
			setMinutes(calendar.get(Calendar.MINUTE));
		}
	}

	@Override
	public void setKey(String key) {
		super.setKey(key);
		if (!TextUtils.isEmpty(this.key)) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, 1);
			setHour(sharedPreferences.getInt(this.key + "_hour_",
							calendar.get(Calendar.HOUR_OF_DAY)));
			setMinutes(sharedPreferences.getInt(this.key + "_minutes_",
							calendar.get(Calendar.MINUTE)));
		}
	}

	@Override
	final public void onBindDialogView(View view) {
		// The dialog layout's root must be a LinearLayout whose first child is the TimePicker, or
		// the casts throw ClassCastException.
		timePicker = (TimePicker) ((LinearLayout) view).getChildAt(0);
		timePicker.setHour(hour);
		timePicker.setMinutes(minutes);

		final SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(getContext());
		// The keyboard is shown when no flag is stored under key + "_showKeyboard".
		boolean showKeyboard = prefs.getBoolean(key + showKeyboardSuffix, true);
		timePicker.keyboard.setVisibility(showKeyboard ? View.VISIBLE : View.GONE);
		dialogHelper.setWaitingForDialogView(false);

		if (style != null) {
			timePicker.setStyle(style);
		}
	}

	@Override
	final protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			TimePicker picker = this.timePicker;
			int selectedIndex = picker.hourPicker.getSelectedIndex();
			// In 12-hour mode the hour list starts at 1
			if (!picker.is24HourFormat) {
				selectedIndex++;
			}
			// In 12-hour mode, index 0 is hour 1, so index 11 becomes 12 before HourConverter
			// applies AM/PM.
			hour = !picker.is24HourFormat ? HourConverter.to24Hour(selectedIndex, picker.amPm) : selectedIndex;
			minutes = timePicker.getMinutes();

			// Only persistent preferences are written, synchronously through commit(). The
			// listener below is notified either way.
			if (this.isPersistent()) {
				this.sharedPreferences.edit()
								.putInt(key + "_hour_", hour)
								.putInt(key + "_minutes_", minutes).commit();
			}

			if (sharedPreferenceListener != null) {
				sharedPreferenceListener.onSharedPreferenceChanged(this.sharedPreferences, this.key);
			}

			updateSummary();
		}
	}

	private void updateSummary() {
		// The summary follows the device's 24-hour setting, not the picker's is24HourFormat.
		setSummary(TimeFormatter.format(hour, minutes,
						DateFormat.is24HourFormat(getContext()), true));
	}

	public void setHour(int hour) {
		// timePicker is null until the dialog view is bound. Until then only the fields and
		// summary change.
		if (timePicker != null) {
			timePicker.setHour(hour);
		}
		this.hour = hour;
		updateSummary();
	}

	public void setMinutes(int minutes) {
		if (timePicker != null) {
			timePicker.setMinutes(minutes);
		}
		this.minutes = minutes;
		updateSummary();
	}

	public int getHour() {
		return hour;
	}

	public int getMinutes() {
		return minutes;
	}

	@Deprecated
	public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener) {
		this.onTimeSetListener = onTimeSetListener;
	}

	private View.OnClickListener clickListener = new KeyboardToggleClickListener(this);

					public final void applyDialogTheme() {
						// The dialog theme is applied before the style checks. A missing style or
						// CustomDialogStyle then throws IllegalStateException.
						dialogHelper.applyTheme();

						if (style == null) {
							throw new IllegalStateException("Set theme first");
						}

						if (style.getCustomDialogStyle() == null) {
							throw new IllegalStateException(
											"Theme must implement CustomDialogStyle");
						}

						style.applyToDialog();
						dialogHelper
										.setExtraButtonIcon(Drawables.hardware_keyboard_holo_light);
						dialogHelper.setExtraButtonClickListener(clickListener);
					}
}
