package com.drabedex.units;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import measure.Unit;

/**
 * A value with its unit goes through a parcel, as between activities, and comes back whole.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueParcelTest {

    @Test
    public void lengthKeepsItsUnitThroughAParcel() {
        Length length = new Length(2.5, new Unit<Double, Object>("km"));
        Parcel parcel = Parcel.obtain();
        length.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        Length back = Length.CREATOR.createFromParcel(parcel);
        assertEquals(length, back);
        assertEquals("2.5 km", back.toString());
        parcel.recycle();
    }
}
