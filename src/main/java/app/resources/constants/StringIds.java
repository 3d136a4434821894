/*
 * Holds eight string ids in a class whose simple name StringIds is also used in app.resources and
 * app.resources.ids, so importing two of these classes needs a qualified name.
 */
package app.resources.constants;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  public static final int cx_appVersionUtils_Download = R.string.cx_appVersionUtils_Download;
  public static final int cypclow_jjghd = R.string.cypclow_jjghd;
  public static final int cypclow_ldyy = R.string.cypclow_ldyy;
  public static final int ih_fxpljsouin_oagxqdxnhAhk = R.string.ih_fxpljsouin_oagxqdxnhAhk;
  public static final int kbpDxndesnqEryja = R.string.kbpDxndesnqEryja;
  /**
   * Copies the same R field as both other StringIds classes, so the three fields are always equal.
   */
  public static final int kbpTeyuhInNiHpdcWypclowWaotSeszlzobID = R.string.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID;
  public static final int nsgl_phukdahCvhygbgklh_Olcql_Spyvypl = R.string.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl;
  public static final int zbyfpfdwwAbjEub = R.string.zbyfpfdwwAbjEub;

  private StringIds() {}
}
