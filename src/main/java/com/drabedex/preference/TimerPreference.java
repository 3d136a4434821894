/*
 * Keeps a duration preference as one millisecond long in SharedPreferences under the preference
 * key and edits it in a dialog that holds a Timer view. The committed hour, minutes, seconds and
 * millis fields feed both the summary and the stored value. The pending fields carry what an open
 * dialog showed across save and restore. onViewInflated sets up the pickers and the optional
 * limits, and onDialogResult reads the pickers back, clamps to the limits, commits and notifies
 * the change listener. The setters keep the Timer, both field sets and the summary in step, and
 * onAttachedToWindow loads the stored value when all fields are still zero.
 */
package com.drabedex.preference;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.customview.view.AbsSavedState;

import com.drabedex.preference.time.Timer;

import app.resources.ExpirationStrings;
import dialog.OnViewInflatedListener;
import duration.DebugLog;

import java.util.Locale;

public class TimerPreference extends DialogPreference
  implements OnViewInflatedListener
{
  /**
   * Extra text shown next to the maximum hint; when no maximum is set it is shown on its own if it
   * is not empty.
   */
  public String additionalMaxValueText;
  /**
   * Committed parts of the duration, for example 0 h, 1 min, 30 s and 0 ms make up 90000 ms.
   */
  public int hour;
  public int minutes;
  public int millis;
  /**
   * Limits in milliseconds; 0 means no limit, because every check skips a zero value.
   */
  public long maxSelectionTimeInMillis;
  public long minSelectionTimeInMillis;
  /**
   * Picker values captured while the dialog was showing, used to refill the pickers when the
   * dialog is restored.
   */
  public int pendingHour;
  public int pendingMillis;
  public int pendingMinutes;
  public int pendingSeconds;
  public int seconds;
  /**
   * Assigned on each inflation of the dialog view and null before the first one, which the setters
   * check for.
   */
  public Timer timer;
  /**
   * Row visibility flags applied in onViewInflated; the constructor shows minutes and seconds and
   * hides hours.
   */
  public boolean hoursVisible;
  public boolean minutesVisible;
  public boolean secondsVisible;

  public TimerPreference(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.minSelectionTimeInMillis = (this.maxSelectionTimeInMillis = 0L);
    this.hoursVisible = false;
    this.minutesVisible = true;
    this.secondsVisible = true;
    setDialogLayoutResource(PreferenceLayouts.preference_dialog_timer);
    // Marks the dialog as using a custom view and routes view binding to onViewInflated.
    this.dialog.customView = true;
    setOnBindDialogViewListener(this);

    // The display size is in pixels and both dimensions must be within the limits, so a 320x800
    // screen does not count as small.
    WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
    Display dis = wm.getDefaultDisplay();
    Point size = new Point();
    dis.getSize(size);
    // Screens of 320x480 or less get the small-screen dialog
    boolean issmall = (size.x <= 320) && (size.y <= 480);
    if (issmall) {
      this.dialog.smallScreen = true;
    }
  }

  @Override
  public void onViewInflated(View paramView) {
    // The Timer must be the first child of the inflated LinearLayout, otherwise the casts fail.
    this.timer = ((Timer)((LinearLayout)paramView).getChildAt(0));

    boolean bHoursVisible = this.hoursVisible;
    this.timer.findViewById(PreferenceIds.timer_layHours).setVisibility(bHoursVisible ? View.VISIBLE : View.GONE);
    this.timer.hourPicker.setVisibility(bHoursVisible ? View.VISIBLE : View.GONE);
    this.timer.setMinutesVisible(this.minutesVisible);
    this.timer.findViewById(PreferenceIds.timer_laySeconds).setVisibility(this.secondsVisible ? View.VISIBLE : View.GONE);
    this.timer.secondsPicker.setVisibility(this.secondsVisible ? View.VISIBLE : View.GONE);
    // The millisecond row is always hidden, so millis can only be set in code and is carried
    // through the dialog unchanged.
    this.timer.findViewById(PreferenceIds.timer_layMillis).setVisibility(View.GONE);
    this.timer.millisPicker.setVisibility(View.GONE);
    if (this.maxSelectionTimeInMillis != 0L) {
      // The limit is cut to whole seconds before it is formatted, for example 90500 ms is shown as
      // 90000 ms.
      String str = formatDuration((int)(this.maxSelectionTimeInMillis / 1000L) * 1000L, getContext());

      if (TextUtils.isEmpty(this.additionalMaxValueText))
        this.timer.showMaxAllowedValue(str);
      else {
        this.timer.showMaxAllowedValue(new StringBuilder().append(str).append(" ").append(this.additionalMaxValueText).toString());
      }

      // Under a minute, the minutes picker is capped at 0 and the seconds picker at the limit, for
      // example 45000 gives 45 s. Otherwise seconds run to 59 and minutes are capped at the whole
      // minutes of the limit, raised to at least 2, so 90000 gives 2 and 300000 gives 5; the hour
      // picker gets no cap here.
      if (this.maxSelectionTimeInMillis < 60000L) {
        this.timer.setMaxMinutes(0);
        this.timer.setMaxSeconds((int)(this.maxSelectionTimeInMillis / 1000L));
      } else {
        long cache = this.maxSelectionTimeInMillis;
        if (this.maxSelectionTimeInMillis <= 120000L) {
          cache = 120000L;
        }
        this.timer.setMaxMinutes((int)(cache / 60000L));
        this.timer.setMaxSeconds(59);
      }
    }
    else if (!TextUtils.isEmpty(this.additionalMaxValueText)) {
      this.timer.showMaxAllowedValue(this.additionalMaxValueText);
    }

    if (this.minSelectionTimeInMillis != 0L) {
      this.timer.showMinAllowedValue(formatDuration((int)(this.minSelectionTimeInMillis / 1000L) * 1000L, getContext()));
    }

    // dialogOpened is set only by onRestoreInstanceState when the dialog was showing, so the
    // pickers get the values the user had picked. Clearing it afterwards makes later inflations
    // use the committed values.
    if (this.dialogOpened) {
      this.timer.setHour(this.pendingHour);
      this.timer.setMinutes(this.pendingMinutes);
      this.timer.setSeconds(this.pendingSeconds);
      this.timer.setMillis(this.pendingMillis);
    }
    else {
      this.timer.setHour(this.hour);
      this.timer.setMinutes(this.minutes);
      this.timer.setSeconds(this.seconds);
      this.timer.setMillis(this.millis);
    }

    this.dialogOpened = false;
  }

  public int getHour() {
    return this.hour;
  }

  /**
   * Reads the stored value directly and returns 0 when nothing is stored under the key; values
   * given to the setters are not stored, so this can differ from the fields.
   */
  public long getLastKnownTimeInMillis()
  {
    SharedPreferences localSharedPreferences = this.prefs;
    String str = this.key;
    return localSharedPreferences.getLong(str, 0L);
  }

  public int getMillis() {
    return this.millis;
  }

  public int getMinutes() {
    return this.minutes;
  }

  public int getSeconds() {
    return this.seconds;
  }

  /**
   * For example, 1 h 2 min 3 s 400 ms gives 3723 s and then 3723400 ms.
   */
  public long getTimeInMillis() {
    return getTimeInSeconds() * 1000L + this.millis;
  }

  /**
   * Computed in int arithmetic.
   */
  public int getTimeInSeconds() {
    return this.hour * 60 * 60 + (60 * this.minutes + this.seconds);
  }

  @Override
  @SuppressLint("ApplySharedPref")
  public void onDialogResult(boolean paramBoolean) {
    // A negative result leaves the fields, the stored value and the summary unchanged.
    if (paramBoolean) {
      this.hour = this.timer.hourPicker.getValue();
      this.minutes = this.timer.getMinutes();
      this.seconds = this.timer.getSeconds();
      this.millis = this.timer.getMillis();
      // Both limit checks compare this picker total taken before any clamping.
      long l = getTimeInMillis();
      if (this.maxSelectionTimeInMillis != 0L)
        if (l > this.maxSelectionTimeInMillis) {
          // Clamping goes through setTimeInMillis, which also moves the pickers and refreshes the
          // summary; a Toast length of 1 is Toast.LENGTH_LONG.
          setTimeInMillis(this.maxSelectionTimeInMillis);
          Toast.makeText(getContext(), getContext().getString(PreferenceStrings.cx_preferences_timer_maxValueReached) + ": " + DebugLog.format(this.maxSelectionTimeInMillis, true, true), 1).show();
        }
      if (this.minSelectionTimeInMillis != 0L) {
        if (l < this.minSelectionTimeInMillis) {
          setTimeInMillis(this.minSelectionTimeInMillis);
          Toast.makeText(getContext(), getContext().getString(PreferenceStrings.cx_preferences_timer_smallerValueThanMinValueSet) + ": " + DebugLog.format(this.minSelectionTimeInMillis, true, true), 1).show();
        }
      }
      // Writes the clamped total synchronously with commit before the listener runs, so a listener
      // that reads prefs sees the new value.
      this.prefs.edit().putLong(this.key, getTimeInMillis()).commit();
      updateSummary();
      if (this.changeListener != null)
        this.changeListener.onSharedPreferenceChanged(this.prefs, this.key);
    }
  }

  /**
   * Builds space-separated text from the non-zero DebugLog parts in the order days, hours,
   * minutes, seconds, millis. Each part is handed to appendUnitText as its number plus a space,
   * together with that unit's string resource. A duration with no non-zero parts falls back to 0
   * with the seconds string, so the text is never empty.
   */
  public final String formatDuration(long paramLong, Context paramContext) {
    DebugLog localDebugLog = new DebugLog(paramLong);
    StringBuilder localStringBuilder = new StringBuilder();
    Locale localLocale = Locale.getDefault();
    if (localDebugLog.days > 0) {
      if (localDebugLog.days == 1) {
        android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_day, localLocale, new StringBuilder().append(localDebugLog.days).append(" "), localStringBuilder);
      } else {
        android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_days, localLocale, new StringBuilder().append(localDebugLog.days).append(" "), localStringBuilder);
      }
    }

    if (localDebugLog.hours > 0) {
      // A separator is added only after earlier text, so the result never starts with a space.
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append(" ");
      }

      if (localDebugLog.hours == 1) {
        android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_hour, localLocale, new StringBuilder().append(localDebugLog.hours).append(" "), localStringBuilder);
      } else {
        android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_hours, localLocale, new StringBuilder().append(localDebugLog.hours).append(" "), localStringBuilder);
      }
    }

    if (localDebugLog.minutes > 0) {
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append(" ");
      }

      if (localDebugLog.minutes == 1) {
        android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_minutes, localLocale, new StringBuilder().append(localDebugLog.minutes).append(" "), localStringBuilder);
      } else {
        android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_minutes, localLocale, new StringBuilder().append(localDebugLog.minutes).append(" "), localStringBuilder);
      }
    }

    if (localDebugLog.seconds > 0) {
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append(" ");
      }

      android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_seconds, localLocale, new StringBuilder().append(localDebugLog.seconds).append(" "), localStringBuilder);
    }

    // Millis is tested with != 0 rather than > 0, so a negative millis part is printed as well.
    if (localDebugLog.millis != 0) {
      if (localStringBuilder.length() > 0) {
        localStringBuilder.append(" ");
      }

      android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_milliseconds, localLocale, new StringBuilder().append(localDebugLog.millis).append(" "), localStringBuilder);
    }

    if (localStringBuilder.length() == 0) {
      android.support.v4.media.a_2.appendUnitText(paramContext, ExpirationStrings.cx_utils_calendar_short_seconds, localLocale, new StringBuilder().append("0 "), localStringBuilder);
    }

    return localStringBuilder.toString();
  }

  public void updateSummary()
  {
    // The same total as getTimeInMillis but in long arithmetic, for example 1 min 30 s gives 90000
    // ms.
    setSummary(formatDuration(60L * getHour() * 60L * 1000L + 60L * getMinutes() * 1000L + getSeconds() * 1000L + getMillis(), getContext()));
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The stored value is loaded only while every part is zero, so values set through the setters
    // before attachment are kept; a stored 0 also leaves the fields untouched.
    if ((this.hour == 0) && (this.minutes == 0) && (this.seconds == 0) && (this.millis == 0)) {
      long l = this.prefs.getLong(this.key, 0L);
      if (l != 0L)
        setTimeInMillis(l);
    }
  }

  @Override
  public void onRestoreInstanceState(Parcelable paramParcelable) {
    // Needs an exact class match, not instanceof, so any other state, including a subclass state,
    // goes to the parent unchanged.
    if ((paramParcelable == null) || (!paramParcelable.getClass().equals(SavedState.class))) {
      super.onRestoreInstanceState(paramParcelable);
      return;
    }

    SavedState localSavedState = (SavedState)paramParcelable;
    super.onRestoreInstanceState(localSavedState.getSuperState());
    this.hour = localSavedState.hour;
    this.minutes = localSavedState.minutes;
    this.seconds = localSavedState.seconds;
    this.millis = localSavedState.millis;
    this.pendingHour = localSavedState.pendingHour;
    this.pendingMinutes = localSavedState.pendingMinutes;
    this.pendingSeconds = localSavedState.pendingSeconds;
    this.pendingMillis = localSavedState.pendingMillis;
    updateSummary();
    // If the dialog was open when state was saved, dialogOpened is set so the next onViewInflated
    // fills the pickers from the pending values.
    if ((localSavedState.getSuperState() != null) && (localSavedState.getSuperState().getClass().equals(DialogPreference.SavedState.class))) {
      DialogPreference.SavedState localObject = (DialogPreference.SavedState)localSavedState.getSuperState();
      if ((localObject != null) && (((DialogPreference.SavedState)localObject).dialogShowing)) {
        this.dialogOpened = true;
        this.dialog.restoreState(((DialogPreference.SavedState)localObject).dialogState);
      }
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable localParcelable = super.onSaveInstanceState();
    SavedState localSavedState = new SavedState(localParcelable);
    localSavedState.hour = this.hour;
    localSavedState.minutes = this.minutes;
    localSavedState.seconds = this.seconds;
    localSavedState.millis = this.millis;
    // Pending values are read from the pickers only while the dialog is showing; otherwise they
    // are saved as 0.
    if (this.dialog.isShowing()) {
      localSavedState.pendingHour = this.timer.hourPicker.getValue();
      localSavedState.pendingMinutes = this.timer.getMinutes();
      localSavedState.pendingSeconds = this.timer.getSeconds();
      localSavedState.pendingMillis = this.timer.getMillis();
    }
    return localSavedState;
  }

  public void setAdditionalMaxValueText(String paramString) {
    this.additionalMaxValueText = paramString;
  }

  /**
   * Each setter updates the Timer when it exists, sets the committed and pending value together
   * and refreshes the summary; nothing is written to SharedPreferences here.
   */
  public void setHour(int paramInt) {
    if (this.timer != null) {
      this.timer.setHour(paramInt);
    }
    this.pendingHour = paramInt;
    this.hour = paramInt;
    updateSummary();
  }

  /**
   * A value of 0 turns the limit off.
   */
  public void setMaxSelectionTimeInMillis(long paramLong) {
    if (paramLong == 0L) {
      this.maxSelectionTimeInMillis = 0L;
    }
    else
      this.maxSelectionTimeInMillis = paramLong;
  }

  public void setMaxSelectionTimeInSeconds(int paramInt)
  {
    // Multiplying by 1000L widens to long, so large second counts do not overflow int.
    setMaxSelectionTimeInMillis(paramInt * 1000L);
  }

  public void setMillis(long paramLong) {
    if (this.timer != null) {
      this.timer.setMillis(paramLong);
    }
    // The long is narrowed to int for the field.
    this.millis = (int)paramLong;
    this.pendingMillis = this.millis;
    updateSummary();
  }

  public void setMinSelectionTimeInMillis(long paramLong) {
    if (paramLong == 0L) {
      this.minSelectionTimeInMillis = 0L;
    }
    else
      this.minSelectionTimeInMillis = paramLong;
  }

  public void setMinSelectionTimeInSeconds(int paramInt)
  {
    setMinSelectionTimeInMillis(paramInt * 1000L);
  }

  public void setMinutes(int paramInt) {
    if (this.timer != null) {
      this.timer.setMinutes(paramInt);
    }
    this.pendingMinutes = paramInt;
    this.minutes = paramInt;
    updateSummary();
  }

  public void setSeconds(int paramInt) {
    if (this.timer != null) {
      this.timer.setSeconds(paramInt);
    }
    this.pendingSeconds = paramInt;
    this.seconds = paramInt;
    updateSummary();
  }

  /**
   * Only the hours, minutes, seconds and millis parts are applied; the days field is not read.
   * Each setter refreshes the summary, so updateSummary runs four times.
   */
  public void setTimeInMillis(long paramLong) {
    DebugLog localDebugLog = new DebugLog(paramLong);
    setHour(localDebugLog.hours);
    setMinutes(localDebugLog.minutes);
    setSeconds(localDebugLog.seconds);
    setMillis(localDebugLog.millis);
  }

  public void setTimeInSeconds(int paramInt)
  {
    setTimeInMillis(paramInt * 1000L);
  }

  /**
   * Parcel form of both the committed and the pending parts, layered over the parent's saved
   * state.
   */
  public static class SavedState extends AbsSavedState {
    public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<TimerPreference.SavedState>()
    {
      // Both createFromParcel overloads build with SavedState's own class loader and ignore any
      // loader passed in.
      @Override
      public final TimerPreference.SavedState createFromParcel(Parcel paramAnonymousParcel)
      {
        return new TimerPreference.SavedState(paramAnonymousParcel, TimerPreference.SavedState.class.getClassLoader());
      }

      @Override
      public final TimerPreference.SavedState[] newArray(int paramAnonymousInt) {
        return new TimerPreference.SavedState[paramAnonymousInt];
      }

      @Override
      public final TimerPreference.SavedState createFromParcel(Parcel paramAnonymousParcel, ClassLoader paramAnonymousClassLoader)
      {
        return new TimerPreference.SavedState(paramAnonymousParcel, TimerPreference.SavedState.class.getClassLoader());
      }
    };
    public int hour;
    public int minutes;
    public int millis;
    public int pendingHour;
    public int pendingMillis;
    public int pendingMinutes;
    public int pendingSeconds;
    public int seconds;

    @TargetApi(24)
    public SavedState(Parcel parcel, ClassLoader classLoader)
    {
      super(parcel, classLoader);

      // The read order must match writeToParcel: the committed hour, minutes, seconds and millis,
      // then the four pending values.
      this.hour = parcel.readInt();
      this.minutes = parcel.readInt();
      this.seconds = parcel.readInt();
      this.millis = parcel.readInt();
      this.pendingHour = parcel.readInt();
      this.pendingMinutes = parcel.readInt();
      this.pendingSeconds = parcel.readInt();
      this.pendingMillis = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
      // The parent state is written first so that the super call in the Parcel constructor reads
      // it back before the ints.
      paramParcel.writeParcelable(getSuperState(), paramInt);
      paramParcel.writeInt(this.hour);
      paramParcel.writeInt(this.minutes);
      paramParcel.writeInt(this.seconds);
      paramParcel.writeInt(this.millis);
      paramParcel.writeInt(this.pendingHour);
      paramParcel.writeInt(this.pendingMinutes);
      paramParcel.writeInt(this.pendingSeconds);
      paramParcel.writeInt(this.pendingMillis);
    }

    public SavedState(Parcelable paramParcelable) {
      super(paramParcelable);
    }
  }
}
