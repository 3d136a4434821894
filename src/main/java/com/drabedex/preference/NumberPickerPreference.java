/*
 * Shows a preference whose dialog lets the user pick an integer part and a decimal part, then
 * stores both in shared preferences. The dialog layout is inflated through the superclass, which
 * calls onViewInflated to set up the two pickers from the current or pending values. On a positive
 * result, onDialogResult reads both pickers, persists the changes and notifies listeners.
 * onSaveInstanceState and onRestoreInstanceState carry the committed and in-dialog values across
 * recreation. The dialogOpened flag tells the next inflation to use the pending values instead of
 * the committed ones.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;

import dialog.OnViewInflatedListener;

/**
 *  Preference that opens a dialog where the user picks an integer value (and a decimal part)
 *  between a minimum and a maximum. The defaults are 10 for the minimum and 20 for the maximum.
 */
public class NumberPickerPreference extends DialogPreference implements OnViewInflatedListener
{
	/**
	 * Null until the dialog view is first inflated, so setters below only touch it when it exists.
	 */
	public NumberPicker picker;
	public NumberPicker decimalPicker;
	/**
	 * Digits after the point as a whole number, e.g. 5 with two decimal places means .05.
	 */
	public int decimalValue;
	public int savedDecimalValue;
	
	public int value;
	/**
	 * Selection shown in a reopened dialog, which may differ from the committed value.
	 */
	public int savedValue;

	public int maxValue = 20;
	public int minValue = 10;
    public int decimalPlaces = 1;

	public String additionalSummary;
    public String selectionTitle;
    public TextView selectionText;
	
	public ValueChangeListener valueChangeListener;
	
	public NumberPickerPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		updateSummary();		
		setDialogLayoutResource(R.layout.preference_dialog_numberpicker);
        setOnBindDialogViewListener(this);
	}

	@Override
	public void onViewInflated(View view)
	{
		picker = (NumberPicker) view.findViewById(R.id.prfNumberPicker_pckNumber);
		picker.setMinValue(minValue);
		picker.setMaxValue(maxValue);
		
		if(dialogOpened) picker.setValue(savedValue);
		else picker.setValue(value);

        decimalPicker = (NumberPicker) view.findViewById(R.id.prfNumberPicker_pckNumberDecimal);
        decimalPicker.setMinValue(0);

        // Any decimalPlaces other than 2 or 3 falls back to a single digit (0–9).
        if(decimalPlaces==3) decimalPicker.setMaxValue(999); else
        if(decimalPlaces==2) decimalPicker.setMaxValue(99); else
            decimalPicker.setMaxValue(9);


        if(dialogOpened) decimalPicker.setValue(savedDecimalValue);
        else decimalPicker.setValue(decimalValue);

        selectionText = (TextView)view.findViewById(R.id.prfNumberPicker_txtSelectionName);
        if(!TextUtils.isEmpty(selectionTitle))
        {
            selectionText.setText(selectionTitle);
            selectionText.setVisibility(View.VISIBLE);
        }
        else
        {
            selectionText.setVisibility(View.GONE);
        }

		// Cleared so that later openings start from the committed values again.
		dialogOpened = false;
	}
	
	public float getCurrentValue()
	{
		return value;
	}
	
	public int getMax()
	{
		return maxValue;
	}
	
	public int getMin()
	{
		return minValue;
	}
	
	public int getValue()
	{
		return value;
	}

	/**
	 *  @return The current value with its decimal part, as a double.
	 */
	public double getValueWithPrecision() { return value + decimalValue / (decimalPlaces == 3 ? 1000.0 : decimalPlaces == 2 ? 100.0 : 10.0); }
	
	@Override
	public void onDialogResult(boolean positiveResult)
	{
		if (positiveResult)
		{
			int value = picker.getValue();
            int dvalue = decimalPicker.getValue();

			// A change to either picker counts, so a decimal-only change is still saved.
			if (this.value != value || decimalValue != dvalue)
			{
				// The listener receives only the integer parts; a decimal-only change reports
				// equal old and new values.
				float oldValue = (float)this.value;
				float newValue = (float)value;

				this.value = value;
				decimalValue = dvalue;

                if(checkKey())
                {
                    // The decimal part is stored under the key with a "_p" suffix beside the
                    // integer value.
                    prefs.edit().putInt(key, this.value).putInt(key+"_p", decimalValue).apply();
                }
				
				updateSummary();
				
				if (valueChangeListener != null)
				{
					valueChangeListener.onValueChanged(this, oldValue, newValue);
				}
			}

			// The 'change-listeners' will be informed even if the actual values were not changed.
			if (changeListener != null)
			{
				changeListener.onSharedPreferenceChanged(prefs, key);
			}
		}
		else
		{
			// Rolls the integer picker back to the committed value.
			picker.setValue(value);
		}
	}
	
	public final void updateSummary()
	{
		String summaryText;

        // Only the integer part appears in the summary; for value 12 and decimalValue 5 it reads
        // "12".
        summaryText = Integer.toString(value);

		if (TextUtils.isEmpty(additionalSummary)) setSummary(summaryText);
		else setSummary(summaryText + " " + additionalSummary);
	}

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Exact class match, so any other state type goes straight to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        value = myState.value;
        savedValue = myState.savedValue;
        decimalValue = myState.decimalValue;
        savedDecimalValue = myState.savedDecimalValue;

        updateSummary();

        if (myState.getSuperState() != null && myState.getSuperState().getClass().equals(DialogPreference.SavedState.class)) {
            DialogPreference.SavedState myDialogState = (DialogPreference.SavedState) myState.getSuperState();
            if(myDialogState != null && myDialogState.dialogShowing)
            {
                // Set before show() so that the dialog's inflation, through onViewInflated, uses
                // the restored pending values.
                dialogOpened = true;
                dialogBuilder.show(myDialogState.dialogState);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        final SavedState myState = new SavedState(superState);

        myState.value = value;
        myState.savedValue = savedValue;
        myState.decimalValue = decimalValue;
        // Overwritten below when the dialog is showing.
        myState.savedDecimalValue = decimalValue;
        // While the dialog is open, the pickers' live values replace the saved values, so restore
        // reopens it at the uncommitted selection.
        if(dialogBuilder.isShowing())
        {
            myState.savedValue = picker.getValue();
            myState.savedDecimalValue = decimalPicker.getValue();
        }

        return myState;
    }

	public void setAdditionalSummary(String s)
	{
		additionalSummary = s;
		updateSummary();
	}
	
	public void setMaxValue(int value)
	{
		maxValue = value;
		if (picker != null) picker.setMaxValue(value);
	}
	
	public void setMinValue(int value)
	{
		minValue = value;
		if (picker != null) picker.setMinValue(value);
	}
	
	public void setOnValueChangeListener(ValueChangeListener valChaListener)
	{
		valueChangeListener = valChaListener;
	}

    public void setSelectionTitle(String title)
    {
        selectionTitle = title;
    }
	
	public void setValue(int value)
	{
		// Values below minValue are ignored; there is no upper bound check against maxValue.
		if((value - minValue) >= 0)
		{
			if (this.value != value)
			{
				// Keeps the pending selection in step, so a dialog reopened after restore starts
				// at this value.
				savedValue = value;
				this.value = value;
				if (picker != null) picker.setValue(value);
			}
			
			// Runs even when the value is unchanged.
			updateSummary();
		}
	}
	
	public static interface ValueChangeListener
	{
		public void onValueChanged(NumberPickerPreference picker, float oldVal, float newVal);
	}

    /**
     * Parcels value, savedValue, decimalValue then savedDecimalValue after the superclass state.
     * The constructor must read them in the same order.
     */
    public static class SavedState extends AbsSavedState
    {
        public int value;
        public int savedValue;
        public int decimalValue;
        public int savedDecimalValue;

        @TargetApi(24)
        public SavedState(Parcel source, ClassLoader loader)
        {
            super(source, loader);
            value = source.readInt();
            savedValue = source.readInt();
            decimalValue = source.readInt();
            savedDecimalValue = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(value);
            dest.writeInt(savedValue);
            dest.writeInt(decimalValue);
            dest.writeInt(savedDecimalValue);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader)
                    {
                        // The passed loader is ignored in favour of this class's own loader.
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
