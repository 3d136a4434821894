package com.drabedex.preference;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor's number preference with a decimal part picked.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberPickerPreferenceTest {

    @Test
    public void preciseValueHoldsTheDecimalPart() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NumberPickerPreference preference = new NumberPickerPreference(activity, null);
        preference.decimalPlaces = 2;
        preference.setValue(12);
        preference.decimalValue = 5;
        assertEquals(12.05, preference.getValueWithPrecision(), 1e-9);
    }
}
