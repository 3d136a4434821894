/*
 * Holds one layout resource id as a static constant; the class cannot be instantiated.
 */
package com.drabedex.hiit.core;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutResources {
  public static final int sound_selector = R.layout.sound_selector;

  private LayoutResources() {}
}
