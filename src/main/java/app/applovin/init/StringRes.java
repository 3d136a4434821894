/*
 * Holds one string resource id from the app's R class as a constant.
 */
package app.applovin.init;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringRes {
  public static final int Mopub_Advertisement = R.string.Mopub_Advertisement;

  private StringRes() {}
}
