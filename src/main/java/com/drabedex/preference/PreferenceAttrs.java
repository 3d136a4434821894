/*
 * Keeps the selectableItemBackground attribute id as a constant for preference code.
 */
package com.drabedex.preference;

/** Resource ids read by name; each field is the R id of the same name. */
public final class PreferenceAttrs {
  public static final int selectableItemBackground = R.attr.selectableItemBackground;

  /**
   * Only a static id is held, so no instance is made.
   */
  private PreferenceAttrs() {}
}
