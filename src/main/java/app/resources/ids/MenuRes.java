/*
 * Holds one menu resource id, solm_qrucjgnekdc, which MenuInflater.inflate can inflate.
 */
package app.resources.ids;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class MenuRes {
  public static final int solm_qrucjgnekdc = R.menu.solm_qrucjgnekdc;

  private MenuRes() {}
}
