/*
 * A preference row that places an Android Switch in its widget frame and keeps the boolean checked
 * in step with the switch, the shared preferences entry under key, and the summary text. Clicking
 * the row flips checked and the switch, which runs onCheckedChanged to store the value, refresh
 * the summary and notify the change listener. setKey and setChecked move the switch with its
 * listener detached, so loading a value does not trigger that handler. SavedState carries checked
 * across instance-state save and restore.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

public final class SwitchPreference extends Preference implements CompoundButton.OnCheckedChangeListener
{
  private Switch  switchView;
  public boolean checked;
  private String  summaryOn, summaryOff;

  @Override
  public final void loadAttributes(Context context, AttributeSet attrs)
  {
    super.loadAttributes(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TogglePreference);
    String s = a.getString(R.styleable.TogglePreference_summaryOn);
    if(!TextUtils.isEmpty(s))
      summaryOn = s;

    s = a.getString(R.styleable.TogglePreference_summaryOff);
    if(!TextUtils.isEmpty(s))
      summaryOff = s;

    // The summary changes only when both summaryOn and summaryOff were given as non-empty
    // attributes.
    updateSummary();
    a.recycle();
  }

  @Override
  public final void onPreferenceClicked()
  {
    checked = !checked;
    // The switch listener is attached here, so this call runs onCheckedChanged, which does the
    // storing and notifying.
    switchView.setChecked(checked);
  }

  @Override
  public final void setKey(String key)
  {
    super.setKey(key);
    if(TextUtils.isEmpty(key))
      return;

    // A key with no stored value starts unchecked.
    checked = prefs.getBoolean(key, false);
    // The listener is detached so that showing the loaded value neither writes it back nor calls
    // changeListener.
    switchView.setOnCheckedChangeListener(null);
    switchView.setChecked(checked);
    switchView.setOnCheckedChangeListener(this);
    updateSummary();
  }

  @Override
  public final void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    switchView.setEnabled(enabled);
  }

  public final void setChecked(boolean checked)
  {
    this.checked = checked;

    // Unlike a click, this path stores the value but never calls changeListener.
    if(checkKey())
      prefs.edit().putBoolean(key, this.checked).apply();

    switchView.setOnCheckedChangeListener(null);
    switchView.setChecked(this.checked);
    switchView.setOnCheckedChangeListener(this);
    updateSummary();
  }

  // ---------------------------------------------------------------------------------------------
  // Сохранение и восстановление состояния.
  // ---------------------------------------------------------------------------------------------
  @Override
  protected final Parcelable onSaveInstanceState()
  {
    Parcelable superState = super.onSaveInstanceState();
    SavedState myState = new SavedState(superState);
    myState.checked = this.checked;
    return myState;
  }

  @Override
  protected final void onRestoreInstanceState(Parcelable state)
  {
    // Only a state of exactly the SavedState class is unpacked. Any other state, including null,
    // goes straight to the superclass.
    if(state == null || !state.getClass().equals(SavedState.class))
      super.onRestoreInstanceState(state);
    else
    {
      SavedState myState = (SavedState)state;
      checked = myState.checked;
      super.onRestoreInstanceState(myState.getSuperState());
      // The listener stays attached here, so a restored value that differs from the switch runs
      // onCheckedChanged.
      switchView.setChecked(checked);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Обработчик переключаетеля.
  // ---------------------------------------------------------------------------------------------
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if(preferenceClickListener != null)
    {
      // The change is intercepted: notify and revert the switch.
      preferenceClickListener.onPreferenceSelected(this);
      // The switch has already moved by the time this runs, so toggling it again undoes the user's
      // change. For example, turning it on gives true, this sets false, checked becomes false, and
      // nothing is stored.
      switchView.setChecked(!switchView.isChecked());
      this.checked = switchView.isChecked();
      return;
    }

    this.checked = switchView.isChecked();
    if(!outerContainer.hasFocus())
      outerContainer.requestFocus();

    // apply() saves asynchronously. Nothing is stored when checkKey() fails, but the summary and
    // listener below still run.
    if(checkKey())
      prefs.edit().putBoolean(key, this.checked).apply();

    updateSummary();
    if(changeListener != null)
      changeListener.onSharedPreferenceChanged(prefs, key);
  }

  private void updateSummary()
  {
    // If only one text is set, the summary keeps whatever it already showed.
    if(TextUtils.isEmpty(summaryOn) || TextUtils.isEmpty(summaryOff))
      return;
    if(checked)
      setSummary(summaryOn);
    else
      setSummary(summaryOff);
  }

  public SwitchPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The switch sits in the widget frame of the preference row.
    switchView = new Switch(context);
    ((ViewGroup) findViewById(android.R.id.widget_frame)).addView(switchView);
    // The listener is attached from construction on, so any change to the switch reaches
    // onCheckedChanged.
    switchView.setOnCheckedChangeListener(this);
  }

  static class SavedState extends AbsSavedState
  {
    public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>()
    {
      @Override
      public SavedState createFromParcel(Parcel parcel)
      {
        return new SavedState(parcel, SavedState.class.getClassLoader());
      }

      @Override
      public SavedState[] newArray(int i)
      {
        return new SavedState[i];
      }

      @Override
      public SavedState createFromParcel(Parcel parcel, ClassLoader classLoader)
      {
        // The given loader is ignored. Both create paths use this class's own loader.
        return new SavedState(parcel, SavedState.class.getClassLoader());
      }
    };

    boolean checked;

    @TargetApi(24)
    public SavedState(Parcel source, ClassLoader classLoader)
    {
      super(source, classLoader);
      // Read after the superclass data, in the same order writeToParcel writes it. Only 1 means
      // true.
      checked = source.readInt() == 1;
    }

    public SavedState(Parcelable state)
    {
      super(state);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
      super.writeToParcel(dest, flags);
      // Booleans are written as an int, with true as 1 and false as 0.
      dest.writeInt(checked ? 1 : 0);
    }
  }

}
