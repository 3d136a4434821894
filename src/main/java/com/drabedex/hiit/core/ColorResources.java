/*
 * Holds one colour resource id as a static constant; the class cannot be instantiated.
 */
package com.drabedex.hiit.core;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ColorResources {
  public static final int countdown_text = R.color.countdown_text;

  private ColorResources() {}
}
