/*
 * Holds twenty string ids that mix button labels, workout-resume error texts and other names; the
 * private constructor blocks instances.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  public static final int cx_btnBack = R.string.cx_btnBack;
  public static final int cx_cardChange_btnContinue = R.string.cx_cardChange_btnContinue;
  public static final int cx_exit_btnExit = R.string.cx_exit_btnExit;
  public static final int cx_menu_send = R.string.cx_menu_send;
  /**
   * The reset confirmation comes in three forms: the full text, a short one, and a short one with
   * a sendLog suffix. Each is its own string.
   */
  public static final int cx_workoutResume_errors_resetConfirm = R.string.cx_workoutResume_errors_resetConfirm;
  public static final int cx_workoutResume_errors_resetConfirm_short = R.string.cx_workoutResume_errors_resetConfirm_short;
  public static final int cx_workoutResume_errors_resetConfirm_short_sendLog = R.string.cx_workoutResume_errors_resetConfirm_short_sendLog;
  /**
   * hdl_PAUSE, hdl_START and hdl_STOP are upper case only in their names; the displayed casing
   * comes from the string values.
   */
  public static final int hdl_PAUSE = R.string.hdl_PAUSE;
  public static final int hdl_START = R.string.hdl_START;
  public static final int hdl_STOP = R.string.hdl_STOP;
  /**
   * The same R field is copied in app.resources.constants.StringIds and
   * app.resources.ids.StringIds, so all three fields hold one value.
   */
  public static final int kbpTeyuhInNiHpdcWypclowWaotSeszlzobID = R.string.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID;
  public static final int nsgl_Rhpaipyr = R.string.nsgl_Rhpaipyr;
  public static final int nsgl_lhpaipyrTzgz = R.string.nsgl_lhpaipyrTzgz;
  public static final int nsgl_uss_imge = R.string.nsgl_uss_imge;
  public static final int nsgl_yuu_DmnaivbkEpjll = R.string.nsgl_yuu_DmnaivbkEpjll;
  public static final int oxdgNyzTahq = R.string.oxdgNyzTahq;
  public static final int oxdgPlhyajgmTphn = R.string.oxdgPlhyajgmTphn;
  public static final int oxdgSwkhvpxyDhtbTrylDciiwmFlotPakfggrmTlez = R.string.oxdgSwkhvpxyDhtbTrylDciiwmFlotPakfggrmTlez;
  public static final int oxdgSwkhvpxyTphnDsdxblvFjjyWoyfxadTajy = R.string.oxdgSwkhvpxyTphnDsdxblvFjjyWoyfxadTajy;
  public static final int ymfwaooh_ougeTj = R.string.ymfwaooh_ougeTj;

  private StringIds() {}
}
