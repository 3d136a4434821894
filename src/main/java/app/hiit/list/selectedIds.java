/*
 * Holds one view id from the app's R class as a constant.
 */
package app.hiit.list;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class selectedIds {
  public static final int contains = R.id.contains;

  private selectedIds() {}
}
