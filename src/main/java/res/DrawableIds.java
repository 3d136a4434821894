/*
 * Holds drawable ids, each assigned from R.drawable when the class initializes, in a class that
 * cannot be instantiated.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableIds {
  public static final int abc_ic_ab_back_material = R.drawable.abc_ic_ab_back_material;
  public static final int hiit_notification_ic = R.drawable.hiit_notification_ic;
  public static final int jbyobl_vzvpiw = R.drawable.jbyobl_vzvpiw;
  /**
   * This name and the next differ only in idko versus vogr in the middle, and both are plain ints,
   * so mixing them up still compiles but shows the other drawable.
   */
  public static final int nsgl_qrucjgn_lsnxmgkb_idko_vajfpxysfa = R.drawable.nsgl_qrucjgn_lsnxmgkb_idko_vajfpxysfa;
  public static final int nsgl_qrucjgn_lsnxmgkb_vogr_vajfpxysfa = R.drawable.nsgl_qrucjgn_lsnxmgkb_vogr_vajfpxysfa;

  private DrawableIds() {}
}
