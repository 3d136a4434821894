package com.drabedex.units;

import com.drabedex.utils.system.android.parcelable.SmartParcelable;

import measure.ParcelCreator;
import measure.Unit;

public class Weight extends ValueImpl<Double, Object> {
    public Weight(Double d, Unit<Double, Object> unit) {
        super(d, unit);
    }

    /**
     * Rebuilds a Weight from the unit and value read back from a parcel. The value must be a
     * Double.
     */
    public static final ParcelCreator<Weight> CREATOR = new ParcelCreator() {
        public SmartParcelable create(Unit unit, Object value) {
            return new Weight((Double) value, unit);
        }

        public Object[] newArray(int i) {
            return new Weight[i];
        }
    };
}
