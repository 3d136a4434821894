/*
 * Parcelable show options. Only addToBackStack is persisted and defaults to true, so the outgoing
 * fragment is pushed unless cleared; view is not persisted.
 */
package com.drabedex.android.app;

import android.view.View;

import com.drabedex.utils.system.android.parcelable.BaseParcelable;

import parcelable.ParcelableCreator;
import parcelable.Persisted;

public class FragmentOptions extends BaseParcelable {
  public static final ParcelableCreator CREATOR
          = new ParcelableCreator(FragmentOptions.class);
  public View view;
  @Persisted public boolean addToBackStack = true;
}
