/*
 * Saves and restores view state as the superclass state followed by four strings (value, summary,
 * title and default URI), which the Parcel constructor reads back in exactly the order
 * writeToParcel writes them; reordering either side shifts every field.
 */
package com.drabedex.preference.v3;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

class RingtonePreference$SavedState extends AbsSavedState
{
    /**
     * Both createFromParcel overloads build the state with this class's own loader, not the one
     * passed in.
     */
    public static final Parcelable.ClassLoaderCreator<RingtonePreference$SavedState> CREATOR = new ClassLoaderCreator<RingtonePreference$SavedState>() {
        public final RingtonePreference$SavedState createFromParcel(Parcel parcel, ClassLoader classLoader)
        {
            return new RingtonePreference$SavedState(parcel, RingtonePreference$SavedState.class.getClassLoader());
        }

        public final RingtonePreference$SavedState[] newArray(int i)
        {
            return new RingtonePreference$SavedState[i];
        }

        public final RingtonePreference$SavedState createFromParcel(Parcel parcel)
        {   
            return new RingtonePreference$SavedState(parcel, RingtonePreference$SavedState.class.getClassLoader());
        }
    };
    public String value;
    public String summaryText;
    public String titleText;
    public String defaultUri;

    @TargetApi(24)
    public RingtonePreference$SavedState(Parcel parcel, ClassLoader classLoader)
    {
        super(parcel, classLoader);
        value = parcel.readString();
        summaryText = parcel.readString();
        titleText = parcel.readString();
        defaultUri = parcel.readString();
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeParcelable(getSuperState(),i);
        // Parcel.writeString accepts null and readString returns it as null, so unset fields come
        // back as null.
        parcel.writeString(value);
        parcel.writeString(summaryText);
        parcel.writeString(titleText);
        parcel.writeString(defaultUri);
    }
}
