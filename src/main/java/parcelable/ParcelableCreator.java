/*
 * A generic Parcelable.Creator driven by reflection, with one instance for each BaseParcelable
 * class. It makes an empty object and lets that object fill itself from the parcel.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

/**
 * Creator for a BaseParcelable class: makes an instance with the public no-argument constructor and
 * lets it read its persisted fields.
 */
public class ParcelableCreator implements Parcelable.Creator<Object> {
    public final Class<? extends BaseParcelable> type;

    public ParcelableCreator(Class<? extends BaseParcelable> type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        try {
            // Needs an accessible no-argument constructor; without one, the reflection failure is
            // thrown again, unchecked, with the class name.
            BaseParcelable instance = type.newInstance();
            instance.readFromParcel(source);
            return instance;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Can't create " + type.getName(), e);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Builds an array of the concrete type, so the cast to Object[] holds for any class type.
        return (Object[]) java.lang.reflect.Array.newInstance(type, size);
    }
}
