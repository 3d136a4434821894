/*
 * Keeps layout ids for preference controls, dialogs and list rows as constants for preference code
 * in this package.
 */
package com.drabedex.preference;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class PreferenceLayouts {
  public static final int preference_control_toggle = R.layout.preference_control_toggle;
  /**
   * ListPreference sets this as its dialog layout, and the layout must contain the view with the
   * cxPref_lstRecycler id.
   */
  public static final int preference_dialog_recycler = R.layout.preference_dialog_recycler;
  public static final int preference_dialog_timer = R.layout.preference_dialog_timer;
  public static final int preference_language = R.layout.preference_language;
  public static final int preference_recycler_item_single_choice = R.layout.preference_recycler_item_single_choice;
  public static final int preference_recycler_item_twolines = R.layout.preference_recycler_item_twolines;

  /**
   * Only static ids are held, so no instance is made.
   */
  private PreferenceLayouts() {}
}
