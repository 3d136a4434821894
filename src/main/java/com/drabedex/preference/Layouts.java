/*
 * Keeps the time-picker dialog layout's id as a constant for preference code in this package.
 */
package com.drabedex.preference;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Layouts {
  public static final int preference_dialog_timepicker = R.layout.preference_dialog_timepicker;

  /**
   * Only a static id is held, so no instance is made.
   */
  private Layouts() {}
}
