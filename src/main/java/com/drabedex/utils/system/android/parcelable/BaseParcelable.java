/*
 * Writes and reads a Parcelable's @Persisted instance fields by reflection, in an order both sides
 * work out the same way. persistedFields walks the class chain from the top subclass below
 * BaseParcelable down to the runtime class, and sorts each class's fields by name. Reading must
 * see exactly the sequence that writing produced, so usesPersistedFields and hasTypedFields must
 * give the same answers on both sides. For example, a superclass field z and subclass fields b and
 * a are written in the order z, a, b.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import parcelable.Persisted;

/**
 * Parcelable whose fields marked @Persisted are written and read by reflection, superclass fields
 * first, each class's fields in name order. With hasTypedFields() every value is written with its
 * type (Parcel.writeValue); otherwise primitives and strings are written by the field's own type.
 * Subclasses declare a static CREATOR = new ParcelableCreator(TheClass.class).
 */
public abstract class BaseParcelable implements Parcelable {

    /**
     * Whether the @Persisted fields are parcelled at all.
     */
    public boolean usesPersistedFields() {
        // Returning false makes both writeToParcel and readFromParcel do nothing.
        return true;
    }

    /**
     * Whether field values carry their type in the parcel, for fields of object types (classes,
     * bundles, saved states, tree nodes).
     */
    public boolean hasTypedFields() {
        // When true, every field goes through writeValue/readValue, so fields of object types can
        // be parcelled, at the cost of a type marker per value.
        return false;
    }

    public final List<Field> persistedFields() {
        List<Class<?>> chain = new ArrayList<>();
        // Inserting each class at the front puts superclass fields before subclass fields;
        // BaseParcelable itself is left out.
        for (Class<?> c = getClass(); c != null && c != BaseParcelable.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<Field> fields = new ArrayList<>();
        for (Class<?> c : chain) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                // Static fields are skipped even when they are annotated.
                if (f.isAnnotationPresent(Persisted.class) && !Modifier.isStatic(f.getModifiers())) {
                    // Made accessible so private fields can be read and set below.
                    f.setAccessible(true);
                    own.add(f);
                }
            }
            // Sorting by name fixes the order, since getDeclaredFields gives no set order.
            Collections.sort(own, new Comparator<Field>() {
                @Override
                public int compare(Field a, Field b) {
                    return a.getName().compareTo(b.getName());
                }
            });
            fields.addAll(own);
        }
        return fields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (!usesPersistedFields()) {
            return;
        }
        // Read once, so one parcel never mixes the typed and untyped layouts.
        boolean typed = hasTypedFields();
        try {
            for (Field f : persistedFields()) {
                Class<?> t = f.getType();
                // Without typing, a boolean is written as an int: 1 for true, 0 for false.
                if (!typed && t == boolean.class) {
                    dest.writeInt(f.getBoolean(this) ? 1 : 0);
                } else if (!typed && t == int.class) {
                    dest.writeInt(f.getInt(this));
                } else if (!typed && t == long.class) {
                    dest.writeLong(f.getLong(this));
                } else if (!typed && t == float.class) {
                    dest.writeFloat(f.getFloat(this));
                } else if (!typed && t == double.class) {
                    dest.writeDouble(f.getDouble(this));
                } else if (!typed && t == String.class) {
                    // writeString also accepts a null field, and readString gives null back.
                    dest.writeString((String) f.get(this));
                } else {
                    // Everything else, and every field when typed, goes through writeValue, which
                    // fails for types the Parcel cannot write.
                    dest.writeValue(f.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            // Access problems are rethrown unchecked, because the Parcelable methods declare no
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }

    public void readFromParcel(Parcel source) {
        if (!usesPersistedFields()) {
            return;
        }
        boolean typed = hasTypedFields();
        // The subclass's class loader lets readValue resolve the app's own classes.
        ClassLoader loader = getClass().getClassLoader();
        try {
            for (Field f : persistedFields()) {
                Class<?> t = f.getType();
                if (!typed && t == boolean.class) {
                    f.setBoolean(this, source.readInt() != 0);
                } else if (!typed && t == int.class) {
                    f.setInt(this, source.readInt());
                } else if (!typed && t == long.class) {
                    f.setLong(this, source.readLong());
                } else if (!typed && t == float.class) {
                    f.setFloat(this, source.readFloat());
                } else if (!typed && t == double.class) {
                    f.setDouble(this, source.readDouble());
                } else if (!typed && t == String.class) {
                    f.set(this, source.readString());
                } else {
                    // A primitive field read back here is unboxed by Field.set from the value
                    // readValue returns.
                    f.set(this, source.readValue(loader));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
