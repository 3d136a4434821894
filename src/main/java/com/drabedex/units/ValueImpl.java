/*
 * Number paired with a Unit, parcelled by writing the unit's name followed by the boxed value.
 * Subclasses add only typed constructors and their own CREATOR, so equality, hashing and text all
 * come from here. Reading back goes through a ParcelCreator whose create receives the unit and the
 * value separately.
 */
package com.drabedex.units;

import android.os.Parcel;

import com.android.billingclient.api.v_2;
import com.drabedex.utils.system.android.parcelable.SmartParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import measure.ParcelCreator;
import measure.Unit;

public class ValueImpl<V extends Number, Q> implements SmartParcelable {

    /**
     * Untyped creator for the base type; the value is cast only to Number, so any numeric box is
     * accepted.
     */
    public static final ParcelCreator<ValueImpl> CREATOR =
            new ParcelCreator() {

                @Override
                public SmartParcelable create(Unit unit, Object value) {
                    return new ValueImpl((Number) value, unit);
                }

                @Override
                public ValueImpl[] newArray(int size) {
                    return new ValueImpl[size];
                }
            };
    /**
     * Public and mutable; changing it while the object sits in a hashed collection changes its
     * hash code.
     */
    public V value;
    public Unit<V, Q> unit;

    /**
     * @param v     Value.
     * @param unit  Unit object, must not be null.
     */
    public ValueImpl(V v, Unit<V, Q> unit) {
        new HashMap<>();
        this.value = v;
        // The unit is checked eagerly so later methods can read unit.name; value may be null, but
        // hashCode and equals then throw NullPointerException.
        this.unit = Objects.requireNonNull(unit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new ArrayList<>();
        v_2.class.getClassLoader();
        Objects.requireNonNull(unit);
        // The name is written before the value, and a reader must take them back in the same
        // order.
        dest.writeString(unit.name);
        dest.writeValue(value);
    }

    /**
     * Writes the same two fields as the two-argument form; flags and helper are not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i, v_2 helper) {
        Objects.requireNonNull(unit);
        parcel.writeString(unit.name);
        parcel.writeValue(this.value);
    }

    @Override
    public int hashCode() {
        // Only the value feeds the hash while equals also compares units, and equal objects share
        // a value, so their hashes still match; 2.0 hashes to 31 * Double.valueOf(2.0).hashCode().
        int result = value.hashCode();
        Objects.requireNonNull(unit);
        result = 31 * result;
        return result;
    }

    @Override
    public String toString() {
        // String.valueOf renders a null value as "null"; a value of 3.5 with a unit named km gives
        // "3.5 km".
        String text = String.valueOf(value);
        Objects.requireNonNull(unit);
        return text + " " + unit.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a Length never equals a Speed, even with the same number and
        // unit.
        if (o == null || getClass() != o.getClass()) return false;

        ValueImpl<?, ?> ValueImpl = (ValueImpl<?, ?>) o;

        if (!value.equals(ValueImpl.value)) return false;
        return unit.equals(ValueImpl.unit);

    }
}
