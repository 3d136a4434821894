/*
 * Lets a Parcelable also be written with an extra helper object of type v_2 that the caller
 * supplies.
 */
package com.drabedex.utils.system.android.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.v_2;

/**
 * Parcelable that can also be written with a helper passed along by the caller.
 */
public interface SmartParcelable extends Parcelable {

    /**
     * A variant of writeToParcel that takes the caller's helper in addition to the parcel and
     * flags.
     */
    void writeToParcel(Parcel parcel, int flags, v_2 helper);
}
