/*
 * Named constant for the tablet banner height dimension resource; the class cannot be
 * instantiated.
 */
package app.applovin.init;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DimenRes {
  public static final int cx_tabletBannerHeight = R.dimen.cx_tabletBannerHeight;

  private DimenRes() {}
}
