/*
 * Double-valued length paired with a unit; equality, text and parcel writing come from ValueImpl.
 * CREATOR rebuilds one from a unit and value by casting the value to Double.
 */
package com.drabedex.units;

import com.drabedex.utils.system.android.parcelable.SmartParcelable;

import measure.ParcelCreator;
import measure.Unit;

public class Length extends ValueImpl<Double, Object> {
    public Length(Double d, Unit<Double, Object> unit) {
        super(d, unit);
    }

    public static final ParcelCreator<Length> CREATOR = new ParcelCreator() {
        public SmartParcelable create(Unit unit, Object value) {
            return new Length((Double) value, unit);
        }

        public Object[] newArray(int i) {
            return new Length[i];
        }
    };
}
