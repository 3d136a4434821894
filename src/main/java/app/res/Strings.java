/*
 * Holds two string ids, btnEulaAccept and btnEulaClose; Context.getString turns either into its
 * text.
 */
package app.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Strings {
  public static final int btnEulaAccept = R.string.btnEulaAccept;
  public static final int btnEulaClose = R.string.btnEulaClose;

  private Strings() {}
}
