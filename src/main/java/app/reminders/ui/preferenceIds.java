/*
 * Exposes one view id, length, as a static field copied from R.id.
 */
package app.reminders.ui;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class preferenceIds {
  public static final int length = R.id.length;

  private preferenceIds() {}
}
