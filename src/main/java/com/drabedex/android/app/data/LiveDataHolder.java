/*
 * Combines Parcelable and TaskCallback into one type, parameterized over Parcelable values.
 */
package com.drabedex.android.app.data;

import android.os.Parcelable;

import app.broadcast.TaskCallback;

public interface LiveDataHolder<T extends Parcelable> extends Parcelable, TaskCallback {
}
