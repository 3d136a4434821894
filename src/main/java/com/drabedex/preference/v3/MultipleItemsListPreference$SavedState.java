/*
 * Saves and restores view state across a Parcel: writeToParcel writes the superclass state, an
 * enabled flag, a list of entry texts and three more arrays (selected, checked, ids), and the
 * Parcel constructor reads them back in that same order, so the two methods must change together.
 * Each array is preceded by its length so the reader can size it before filling it.
 */
package com.drabedex.preference.v3;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

class MultipleItemsListPreference$SavedState extends AbsSavedState
{
    /**
     * Both createFromParcel overloads ignore the loader they are given and build the state with
     * this class's own loader.
     */
    public static final Parcelable.ClassLoaderCreator<MultipleItemsListPreference$SavedState> CREATOR = new ClassLoaderCreator<MultipleItemsListPreference$SavedState>()
    {
        public final MultipleItemsListPreference$SavedState createFromParcel(Parcel parcel, ClassLoader classLoader)
        {
            return new MultipleItemsListPreference$SavedState(parcel, MultipleItemsListPreference$SavedState.class.getClassLoader());
        }

        public final MultipleItemsListPreference$SavedState[] newArray(int i)
        {
            return new MultipleItemsListPreference$SavedState[i];
        }

        public final MultipleItemsListPreference$SavedState createFromParcel(Parcel parcel)
        {   
            return new MultipleItemsListPreference$SavedState(parcel, MultipleItemsListPreference$SavedState.class.getClassLoader());
        }
    };
    /**
     * Sent as an int, 1 for true and 0 for false; on reading, any value other than 1 gives false.
     */
    public boolean enabledFlag;
    public CharSequence[] entries;
    public boolean[] selected;
    public boolean[] checked;
    public long[] ids;

    @TargetApi(24)
    public MultipleItemsListPreference$SavedState(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        boolean bool = true;
        enabledFlag = parcel.readInt() == 1 ? bool : false;
        int i = parcel.readInt();
        // Entries arrive as plain Strings, because writeToParcel stores each entry's toString(),
        // so styling in the original CharSequence values does not survive a round trip.
        String[] strings = new String[i];
        parcel.readStringArray(strings);
        entries = i == 0 ? new CharSequence[0] : new CharSequence[i];
        if(i != 0)
            System.arraycopy(strings, 0, entries, 0, i);
        // Each boolean and long array is read as its length, then its contents, mirroring the
        // length-then-array writes below.
        selected = new boolean[parcel.readInt()];
        parcel.readBooleanArray(selected);
        checked = new boolean[parcel.readInt()];
        parcel.readBooleanArray(checked);
        ids = new long[parcel.readInt()];
        parcel.readLongArray(ids);
    }

    public void writeToParcel(Parcel parcel, int i)
    {
         parcel.writeParcelable(getSuperState(), i);
         parcel.writeInt(enabledFlag ? 1 : 0);
         // A null array is written as length 0 followed by an empty array, so after a round trip a
         // null array comes back as an empty one, not null.
         if(entries != null)
         {
             parcel.writeInt(entries.length);
             String[] strings;
             if(entries == null || entries.length == 0)
                 strings = new String[0];
             else
             {
                int len    = entries.length;
                 strings = new String[len];
                 for(int j = 0; j < len; j++)
                     strings[j] = entries[j].toString();
             }
             parcel.writeStringArray(strings);
         }
         else
         {
             parcel.writeInt(0);
             parcel.writeStringArray(new String[0]);
         }
         if(selected != null)
         {
             parcel.writeInt(selected.length);
             parcel.writeBooleanArray(selected);
         }
         else
         {
             parcel.writeInt(0);
             parcel.writeBooleanArray(new boolean[0]);
         }
         if(checked != null)
         {
             parcel.writeInt(checked.length);
             parcel.writeBooleanArray(checked);
         }
         else
         {
             parcel.writeInt(0);
             parcel.writeBooleanArray(new boolean[0]);
         }
         if(ids != null)
         {
             parcel.writeInt(ids.length);
             parcel.writeLongArray(ids);
         }
         else
         {
             parcel.writeInt(0);
             parcel.writeLongArray(new long[0]);
         }
    }
}
