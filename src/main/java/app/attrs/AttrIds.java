/*
 * Holds one theme attribute id from the app's R class as a constant.
 */
package app.attrs;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class AttrIds {
  public static final int radioButtonStyle = R.attr.radioButtonStyle;

  private AttrIds() {}
}
