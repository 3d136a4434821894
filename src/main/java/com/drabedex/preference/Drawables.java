/*
 * Keeps the keyboard drawable's id as a constant that preference code in this package can use.
 */
package com.drabedex.preference;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Drawables {
  public static final int hardware_keyboard_holo_light = R.drawable.hardware_keyboard_holo_light;

  /**
   * Only a static id is held, so no instance is ever made.
   */
  private Drawables() {}
}
