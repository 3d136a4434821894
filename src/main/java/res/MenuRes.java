/*
 * Holds one menu id from R.menu; the private constructor makes the class only a namespace.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class MenuRes {
  public static final int solm_qrucjgns_gryd = R.menu.solm_qrucjgns_gryd;

  private MenuRes() {}
}
