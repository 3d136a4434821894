/*
 * Holds the rating dialog's layout id from the app's R class.
 */
package app.dialogs2;

import com.drabedex.hiit.R;

/** Layouts of the rating dialog. */
public final class ResourceLayouts {
  public static final int cxrating_dialog_rateapp = R.layout.cxrating_dialog_rateapp;

  private ResourceLayouts() {}
}
