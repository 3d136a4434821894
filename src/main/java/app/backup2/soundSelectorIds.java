/*
 * Holds one view id from the app's R class as a constant.
 */
package app.backup2;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class soundSelectorIds {
  public static final int length = R.id.length;

  private soundSelectorIds() {}
}
