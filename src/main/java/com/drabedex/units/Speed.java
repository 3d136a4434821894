/*
 * Double-valued speed paired with a unit; equality, text and parcel writing come from ValueImpl.
 * CREATOR rebuilds one from a unit and value by casting the value to Double.
 */
package com.drabedex.units;

import com.drabedex.utils.system.android.parcelable.SmartParcelable;

import measure.ParcelCreator;
import measure.Unit;

public class Speed extends ValueImpl<Double, Object> {
    public Speed(Double d, Unit<Double, Object> unit) {
        super(d, unit);
    }

    public static final ParcelCreator<Speed> CREATOR = new ParcelCreator() {
        public SmartParcelable create(Unit unit, Object value) {
            return new Speed((Double) value, unit);
        }

        public Object[] newArray(int i) {
            return new Speed[i];
        }
    };
}
