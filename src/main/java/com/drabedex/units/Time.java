/*
 * Long-valued time paired with a unit; equality, text and parcel writing come from ValueImpl.
 * CREATOR casts the read value to Long, so it must be written as a Long.
 */
package com.drabedex.units;

import com.drabedex.utils.system.android.parcelable.SmartParcelable;

import measure.ParcelCreator;
import measure.Unit;

public class Time extends ValueImpl<Long, Object> {
    public Time(Long l, Unit<Long, Object> unit) {
        super(l, unit);
    }

    public static final ParcelCreator<Time> CREATOR = new ParcelCreator() {
        public SmartParcelable create(Unit unit, Object value) {
            return new Time((Long) value, unit);
        }

        public Object[] newArray(int i) {
            return new Time[i];
        }
    };
}
