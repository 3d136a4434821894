/*
 * Rebuilds a value with a unit from a Parcel. Subclasses supply create, and also newArray from
 * Parcelable.Creator, which this abstract class leaves to them.
 */
package measure;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabedex.utils.system.android.parcelable.SmartParcelable;

/**
 * Creator of a value with a unit: reads the unit's name and the value, in the order the values
 * write them, and rebuilds the object through create.
 */
public abstract class ParcelCreator<T> implements Parcelable.Creator<T> {

    public abstract SmartParcelable create(Unit unit, Object value);

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel source) {
        // The unit's name must be read before the value, matching the order they were written in;
        // the unit is rebuilt from its name alone.
        Unit unit = new Unit(source.readString());
        Object value = source.readValue(getClass().getClassLoader());
        // The cast is unchecked: if create returns something other than a T, the
        // ClassCastException surfaces only where the caller uses the result.
        return (T) create(unit, value);
    }
}
