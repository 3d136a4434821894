/*
 * Backs a dialog preference with a seek bar whose value is kept in two fields: committedPosition,
 * the last accepted value, and pendingPosition, the value an open dialog should show. The setters
 * and a positive dialog close copy the helper's position into both fields, write it to
 * SharedPreferences when persistence is on, and refresh the summary. A negative close drops the
 * pending value. bindView fills the seek bar and its labels from the helper, and it uses the
 * pending value only after a dialog was restored. SavedState carries both positions across
 * recreation, and restoring it reopens a dialog that was showing.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.util.AttributeSet;
import android.view.View;
import com.drabedex.preference.seekbar.SeekBarHelper;
import com.drabedex.view.ViewBinder;

public final class SeekBarPreference extends DialogPreference implements ViewBinder {

	/**
	 * Last accepted value, set by a positive close or a setter. After a restore, the summary is
	 * rebuilt from it.
	 */
	private int committedPosition;
	/**
	 * Value shown by a restored dialog. A negative close resets it to committedPosition, and it is
	 * refilled from saved state after recreation.
	 */
	private int pendingPosition;

	@Override
	protected final void onPrepare() {
		super.onPrepare();
	}

	private SeekBarHelper seekBar;

	public final SeekBarHelper getSeekBar() {
		return seekBar;
	}


	@Override
	public final void bindView(View view) {
		// dialogRestored is only set in onRestoreInstanceState when the saved dialog was showing.
		// So a recreated dialog keeps the unconfirmed value, while a freshly opened one starts
		// from the committed value.
		if (dialogRestored) {
			seekBar.setPosition(pendingPosition);
		} else {
			seekBar.setPosition(committedPosition);
		}
		SeekBarHelper helper = seekBar;
		helper.valueLabel.setText(helper.getValueText(helper.getPosition()));
		if (helper.showRange) {
			// With startsFromZero the ends read 0 and max. Otherwise both shift up by one, so max
			// 10 shows 1 and 11.
			if (helper.startsFromZero) {
				helper.minLabel.setText(helper.getValueText(0));
				helper.maxLabel.setText(helper.getValueText(helper.max));
			} else {
				helper.minLabel.setText(helper.getValueText(1));
				helper.maxLabel.setText(helper.getValueText(helper.max + 1));
			}
		} else {
			helper.minLabel.setVisibility(View.INVISIBLE);
			helper.maxLabel.setVisibility(View.INVISIBLE);
		}
		// Changing the max may alter the stored progress, so keep it and put it back
		int progress = helper.progress;
		if (helper.seekBar.getMax() != helper.max) {
			helper.seekBar.setMax(helper.max);
		}
		helper.progress = progress;
		helper.seekBar.setProgress(helper.progress);
		helper.seekBar.refreshDrawableState();
	}

	@Override
	protected final void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// Both fields take the helper's current value, so a later cancel falls back to this
			// new value, not the previous one.
			committedPosition = pendingPosition = getPosition();
			savePosition(seekBar.getPosition());
			setSummary(formatValue(seekBar.getPosition()));

			// The listener runs after the value has been stored and the summary set. It gets the
			// preference's shared preferences and key.
			if(changeListener != null) {
				changeListener.onSharedPreferenceChanged(sharedPreferences, preferenceKey);
				return;
			}
		} else {
			pendingPosition = committedPosition;
		}
	}


	@Override
	protected final Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		final SavedState myState = new SavedState(superState);
		myState.committedPosition = committedPosition;

		// The live value is saved only while the dialog shows. Otherwise position keeps the int
		// default 0, which bindView ignores unless dialogRestored is set.
		if (dialog.isShowing()) {
			myState.position = seekBar.getPosition();
		}

		return myState;
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable state) {
		// This is an exact class match, so null, foreign states and subclasses of SavedState go
		// straight to the parent.
		if(state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}

		final SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		committedPosition = myState.committedPosition;
		pendingPosition = myState.position;
		setSummary(formatValue(committedPosition));


		Parcelable dialogSavedState = myState.getSuperState();
		// The parent state is inspected only when it is exactly DialogPreference.SavedState. If
		// the dialog was showing, the flag makes bindView use pendingPosition, and the dialog
		// restores its own state.
		if(dialogSavedState != null) {
			Class itemClass = dialogSavedState.getClass();
			if(itemClass.equals(DialogPreference.SavedState.class)) {
				DialogPreference.SavedState ss = (DialogPreference.SavedState) myState.getSuperState();
				if (ss != null && ss.dialogShowing) {
					dialogRestored = true;
					dialog.restoreState(ss.dialogState);
				}
			}
		}
	}

	private void savePosition(int position) {
		// Nothing is written unless shouldPersist() allows it. apply() saves asynchronously.
		if (shouldPersist()) {
			sharedPreferences.edit().putInt(getKey(), position).apply();
		}
	}

	public final int getPosition() {
		return seekBar.getPosition();
	}

	public final void setPosition(int position) {
		seekBar.setPosition(position);
		// The position is read back from the helper rather than taken from the argument, so both
		// fields, the stored value and the summary all match what the helper holds.
		committedPosition = pendingPosition = seekBar.getPosition();
		savePosition(getPosition());
		setSummary(formatValue(getPosition()));
	}

	public final String getPositionValue() {
		return seekBar.getPositionValue();
	}

	public final void setPositionValue(String value) {
		seekBar.setPositionValue(value);
		committedPosition = pendingPosition = seekBar.getPosition();
		savePosition(getPosition());
		setSummary(formatValue(getPosition()));
	}

	public final void setPositionValue(int value) {
		// The int is passed through the string overload so both overloads share one update
		// sequence.
		setPositionValue(Integer.toString(value));
	}

	public final void setMaxValue(int maxValue) {
		seekBar.setMaxValue(maxValue);
	}

	private String formatValue(int value) {
		return seekBar.getValueText(value);
	}

	public final String getSummaryText() {
		return seekBar.getValueText(getPosition());
	}

	public final void setSingleValueSummary(String singleValueSummary) {
		// Each summary setter changes the helper's setting and then rebuilds the summary for the
		// current position, so the new text shows at once.
		seekBar.setSingleValueSummary(singleValueSummary);
		setSummary(formatValue(getPosition()));
	}

	public final void setMultipleValuesSummary(String multipleValuesSummary) {
		seekBar.setMultipleValuesSummary(multipleValuesSummary);
		setSummary(formatValue(getPosition()));
	}

	public final void setValuesSummary(String values) {
		seekBar.setValuesSummary(values);
		setSummary(formatValue(getPosition()));
	}

	public final void setAddSummaryToZeroValue(boolean value) {
		seekBar.setAddSummaryToZeroValue(value);
		setSummary(formatValue(getPosition()));
	}

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Holds both positions plus three unused-by-this-class flags and an extra int, written and
	 * read in a fixed order.
	 */
	public static class SavedState extends AbsSavedState {
		int committedPosition;
		int position;

		int extra;

		boolean flag1;
		boolean flag2;
		boolean flag3;

		@TargetApi(24)
		public SavedState(Parcel source, ClassLoader classLoader) {
			super(source, classLoader);
			// The read order must mirror writeToParcel: committed position, position, extra, then
			// three flags stored as ints where 1 means true.
			committedPosition = source.readInt();
			position = source.readInt();
			extra = source.readInt();

			flag1 = source.readInt() == 1;
			flag2 = source.readInt() == 1;
			flag3 = source.readInt() == 1;
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(committedPosition);
			dest.writeInt(position);
			dest.writeInt(extra);

			dest.writeInt(flag1 ? 1 : 0);
			dest.writeInt(flag2 ? 1 : 0);
			dest.writeInt(flag3 ? 1 : 0);
		}

		public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR =
				new Parcelable.ClassLoaderCreator<SavedState>() { // CREATOR интерфейса Parcelable. Обязательное поле.

					public SavedState createFromParcel(Parcel source, ClassLoader classLoader) {
						return new SavedState(source, SavedState.class.getClassLoader()); // Создаём наш класс, используя конструктор, объявленный выше. Поскольку нам известен класс просто пишем так.
					}
					public SavedState createFromParcel(Parcel source) {
						return new SavedState(source, SavedState.class.getClassLoader()); // Создаём наш класс, используя конструктор, объявленный выше. Поскольку нам известен класс просто пишем так.
					}

					public SavedState[] newArray(int size) {
						return new SavedState[size]; // надо создать массив нужного размера. Размер обычно передаётся извне
					}
				};
	}
}
