/*
 * Holds one drawable id; it shares its simple name with res.DrawableIds, so qualify one when both
 * are used.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableIds {
  public static final int nsgl_jurymqms_cxxsxgkndo_nflezn = R.drawable.nsgl_jurymqms_cxxsxgkndo_nflezn;

  private DrawableIds() {}
}
