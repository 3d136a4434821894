/*
 * Holds the drawer_open and drawer_close string ids from the app's R class as constants.
 */
package app.fragments3;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Strings {
  public static final int drawer_close = R.string.drawer_close;
  public static final int drawer_open = R.string.drawer_open;

  private Strings() {}
}
