/*
 * Holds a title, a path and a position and carries them through an Android Parcel, writing and
 * reading the three fields in the same order.
 */
package com.drabedex.preference.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagesListData
        implements Parcelable {

    public static final Parcelable.Creator<ImagesListData> CREATOR = new Parcelable.Creator<ImagesListData>() {
        @Override
        public final ImagesListData createFromParcel(Parcel in) {
            ImagesListData data = new ImagesListData();
            // Reads must follow the write order in writeToParcel (title, path, then position), or
            // the fields come back shifted.
            data.title = in.readString();
            data.path = in.readString();
            data.position = in.readInt();
            return data;
        }

        @Override
        public final ImagesListData[] newArray(int size) {
            return new ImagesListData[size];
        }
    };
    public String title;

    public String path;

    public int position;

    public ImagesListData() {
    }

    @Override
    public final int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(position);
    }
}
