/*
 * Named constant for the tablet flag boolean resource; the class cannot be instantiated.
 */
package app.applovin.init;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class BoolRes {
  public static final int cx_isTablet = R.bool.cx_isTablet;

  private BoolRes() {}
}
