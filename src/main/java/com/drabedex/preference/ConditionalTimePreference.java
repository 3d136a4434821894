/*
 * Extends a time preference with a check box that switches its time on or off. The box is inflated
 * into a second widget frame, and a click on it enables or disables the inner layout. When a
 * condition listener is set, each click also rebuilds the weekday bit mask in the listener's
 * WeekdayRemindersFragment from the boxes of its seven day preferences, then moves a Calendar
 * forward to the next enabled day whose stored hour and minute are still ahead. The box state, the
 * time and any open time picker are written into SavedState and read back, and a picker that was
 * open is shown again at the values it held.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.customview.view.AbsSavedState;

import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import app.reminders.ui.WeekdayRemindersFragment;

import days.DayFlags;


public class ConditionalTimePreference extends TimePreferenceV2 implements View.OnClickListener {
  public OnConditionChangedListener onConditionChangedListener;
  public CheckBox toggleCheckBox;
  public ViewGroup toggleContainer;

  /**
   * Declares no methods; onClick casts any listener to WeekdayRemindersFragment to reach its data,
   * so other implementations fail that cast.
   */
  public interface OnConditionChangedListener {
  }

  public static class SavedState extends AbsSavedState {
    public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new SavedState(parcel, SavedState.class.getClassLoader());
      }

      @Override
      public SavedState[] newArray(int i) {
        return new SavedState[i];
      }

      @Override
      public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel, SavedState.class.getClassLoader());
      }
    };
    public boolean checked;
    public boolean dialogShowing;
    public int hour;
    public int minute;
    public int pickerHour;
    public int pickerMinute;

    @TargetApi(24)
    public SavedState(Parcel parcel, ClassLoader classLoader) {
      super(parcel, classLoader);
      // The read order must match writeToParcel exactly: two booleans stored as 1 or 0, then hour,
      // minute, picker hour and picker minute.
      this.checked = parcel.readInt() == 1;
      this.dialogShowing = parcel.readInt() == 1;
      this.hour = parcel.readInt();
      this.minute = parcel.readInt();
      this.pickerHour = parcel.readInt();
      this.pickerMinute = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      super.writeToParcel(parcel, i);
      parcel.writeInt(this.checked ? 1 : 0);
      parcel.writeInt(this.dialogShowing ? 1 : 0);
      parcel.writeInt(this.hour);
      parcel.writeInt(this.minute);
      parcel.writeInt(this.pickerHour);
      parcel.writeInt(this.pickerMinute);
    }

    public SavedState(Parcelable parcelable) {
      super(parcelable);
    }
  }

  public ConditionalTimePreference(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Inflated without a parent, so the check box's own XML layout parameters are dropped when it
    // is added to the frame.
    this.toggleCheckBox = (CheckBox) LayoutInflater.from(getContext()).inflate(PreferenceLayouts.preference_control_toggle, null);
    this.toggleCheckBox.setOnClickListener(this);
    this.toggleContainer = (ViewGroup) findViewById(PreferenceIds.preference_widget_frame2);
    this.toggleContainer.addView(this.toggleCheckBox);
    // -2 and -1 mean WRAP_CONTENT width and MATCH_PARENT height.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
    // Unit 1 is dip, so the margin is 6 dp in pixels, cut to an int; at density 2.0 that is 12 px
    // on each side.
    int applyDimension = (int) TypedValue.applyDimension(1, 6.0f, getContext().getResources().getDisplayMetrics());
    layoutParams.setMargins(applyDimension, 0, applyDimension, 0);
    this.toggleContainer.setLayoutParams(layoutParams);
    // The inner layout keeps the inherited default click and long-click handlers, while clicks on
    // the check box go to onClick.
    this.innerLayout.setOnClickListener(this.defaultClickListener);
    this.innerLayout.setOnLongClickListener(this.defaultLongClickListener);
  }

  @Override
  public void applyTheme() {
    Context context = getContext();
    int selectableItemBackground = PreferenceAttrs.selectableItemBackground;
    // The lookup yields 0 when the theme lacks selectableItemBackground; in that case no
    // background is set and only the superclass theming runs.
    int resourceId = context.getTheme().obtainStyledAttributes(new int[]{selectableItemBackground}).getResourceId(0, 0);
    if (resourceId != 0) {
      setExternalBackgroundResId(resourceId);
    }
    super.applyTheme();
  }

  @Override
  public void onClick(View view) {
    // The inner layout's enabled state follows the box.
    setEnabledToInnerLayout(this.toggleCheckBox.isChecked());
    OnConditionChangedListener listener = this.onConditionChangedListener;
    if (listener != null) {
      WeekdayRemindersFragment weekdayRemindersFragment = (WeekdayRemindersFragment) listener;
      // Starts from the stored mask, then sets or clears bit day for each day preference, so bits
      // above 6 are kept; with only days 0 and 2 checked, the low bits become 101, which is 5.
      int days = weekdayRemindersFragment.hiitDefinition.daysOfWeek;
      for (int day = 0; day < 7; day++) {
        if (weekdayRemindersFragment.dayPreferences[day].toggleCheckBox.isChecked()) {
          days |= 1 << day;
        } else {
          days &= ~(1 << day);
        }
      }
      HiitDefinition hiitDefinition = weekdayRemindersFragment.hiitDefinition;
      hiitDefinition.daysOfWeek = days;
      // Starts at the current moment and is moved forward to the next reminder.
      Calendar instance = Calendar.getInstance();
      int enabledDays = weekdayRemindersFragment.hiitDefinition.daysOfWeek;
      int[] weekHours = weekdayRemindersFragment.hiitDefinition.getWeekHours();
      int[] weekMinutes = weekdayRemindersFragment.hiitDefinition.getWeekMinutes();
      weekdayRemindersFragment.getActivity();
      // Without seven hours and seven minutes the time stays at now.
      if (weekHours != null && weekHours.length == 7 && weekMinutes != null && weekMinutes.length == 7) {
        // The day index serves as the bit position in the mask and as the index into the hour and
        // minute arrays.
        int dayIndex = DayFlags.getDayIndex(instance, false);
        // With no day enabled the search is skipped and the time stays at now.
        if (enabledDays != 0) {
          long timeInMillis = instance.getTimeInMillis();
          // Advance day by day until an enabled day's time lies after now.
          int attempt = 0;
          while (true) {
            // At most seven steps are taken. Example: only today is enabled at 08:00 and it is
            // 09:00; attempt 0 sets 08:00, which is not later, six disabled days follow, and the
            // loop stops at attempt 7 with the calendar one week ahead at 08:00.
            if (attempt >= 7) {
              break;
            }
            if (((1 << dayIndex) & enabledDays) > 0) {
              instance.set(Calendar.HOUR_OF_DAY, weekHours[dayIndex]);
              instance.set(Calendar.MINUTE, weekMinutes[dayIndex]);
              // The candidate must be strictly later than the starting moment; a reminder due at
              // this very millisecond moves to a later day.
              if (instance.getTimeInMillis() > timeInMillis) {
                break;
              }
            }
            // Field 5 is Calendar.DATE, so this steps one day ahead and keeps the hour and minute
            // set above.
            instance.add(5, 1);
            dayIndex = DayFlags.getDayIndex(instance, false);
            attempt++;
          }
        }
      }
      // Stored every time the listener branch runs, even when the search was skipped.
      hiitDefinition.time = instance.getTimeInMillis();
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable parcelable) {
    if (parcelable == null) {
      super.onRestoreInstanceState(null);
      return;
    }
    // Only an exact SavedState is unpacked; any other state goes unchanged to the superclass.
    if (parcelable.getClass().equals(SavedState.class)) {
      SavedState savedState = (SavedState) parcelable;
      super.onRestoreInstanceState(savedState.getSuperState());
      this.toggleCheckBox.setChecked(savedState.checked);
      // The time fields are set before updateSummary, so the summary shows the restored values.
      this.hour = savedState.hour;
      this.minutes = savedState.minute;
      updateSummary();
      // The picker reopens at the hours and minutes it showed, not at the saved preference time.
      if (savedState.dialogShowing) {
        showTimePicker(savedState.pickerHour, savedState.pickerMinute);
        return;
      }
      return;
    }
    super.onRestoreInstanceState(parcelable);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    SavedState savedState = new SavedState(super.onSaveInstanceState());
    savedState.checked = this.toggleCheckBox.isChecked();
    savedState.hour = this.hour;
    savedState.minute = this.minutes;
    TimePickerDialog dialog = this.timePickerDialog;
    if (dialog != null) {
      // Picker values are read from the open dialog before it is dismissed, so a selection that
      // was not yet confirmed is kept.
      RadialPickerLayout pickerLayout = (RadialPickerLayout) dialog.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker);
      savedState.pickerHour = pickerLayout.getHours();
      savedState.pickerMinute = pickerLayout.getMinutes();
      savedState.dialogShowing = this.timePickerDialog.getShowsDialog();
      // The dialog is dismissed and dropped here; onRestoreInstanceState builds a new one when
      // dialogShowing is true.
      this.timePickerDialog.dismissAllowingStateLoss();
      this.timePickerDialog = null;
    }
    return savedState;
  }

  @Override
  public void setEnabled(boolean enabled) {
    // The check box is enabled or disabled together with the rest of the preference.
    this.toggleCheckBox.setEnabled(enabled);
    super.setEnabled(enabled);
  }

  public void setOnConditionChangedListener(OnConditionChangedListener listener) {
    this.onConditionChangedListener = listener;
  }

  /**
   * setChecked does not run the click listener, so unlike a tap this leaves the day mask and time
   * untouched.
   */
  public void setTimeChecked(boolean checked) {
    this.toggleCheckBox.setChecked(checked);
    setEnabledToInnerLayout(checked);
  }
}
