/*
 * Holds twelve drawable ids, most under the nsgl_ prefix in groups sharing a stem, such as the
 * five nsgl_hrwaauwaadxt_gu_ ids. hiit_notification_ic copies the same R field as
 * app.res.DrawableIds, so the two hold equal values. Both classes share a simple name, so code
 * using both must qualify one of them.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableIds {
  public static final int hiit_notification_ic = R.drawable.hiit_notification_ic;
  /**
   * These two differ only in the last segment, igdk and yzm, and name separate drawables.
   */
  public static final int nsgl_cf_fjfcfpxjzsmf_qrucjgn_igdk = R.drawable.nsgl_cf_fjfcfpxjzsmf_qrucjgn_igdk;
  public static final int nsgl_cf_fjfcfpxjzsmf_qrucjgn_yzm = R.drawable.nsgl_cf_fjfcfpxjzsmf_qrucjgn_yzm;
  public static final int nsgl_hdyabmnivi_iyjdxjvh = R.drawable.nsgl_hdyabmnivi_iyjdxjvh;
  public static final int nsgl_hdyabmnivi_khnskx = R.drawable.nsgl_hdyabmnivi_khnskx;
  public static final int nsgl_hrwaauwaadxt_gu_jdxkz = R.drawable.nsgl_hrwaauwaadxt_gu_jdxkz;
  public static final int nsgl_hrwaauwaadxt_gu_jodq = R.drawable.nsgl_hrwaauwaadxt_gu_jodq;
  public static final int nsgl_hrwaauwaadxt_gu_moro_donudwm = R.drawable.nsgl_hrwaauwaadxt_gu_moro_donudwm;
  public static final int nsgl_hrwaauwaadxt_gu_mwrh = R.drawable.nsgl_hrwaauwaadxt_gu_mwrh;
  public static final int nsgl_hrwaauwaadxt_gu_zdvl_donudwm = R.drawable.nsgl_hrwaauwaadxt_gu_zdvl_donudwm;
  /**
   * The _fazo entry extends the preceding name and is its own drawable.
   */
  public static final int nsgl_mfkwygfe_gryd_vfplgwm = R.drawable.nsgl_mfkwygfe_gryd_vfplgwm;
  public static final int nsgl_mfkwygfe_gryd_vfplgwm_fazo = R.drawable.nsgl_mfkwygfe_gryd_vfplgwm_fazo;

  private DrawableIds() {}
}
