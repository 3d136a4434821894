/*
 * Gathers layout resource ids, each an int read from R.layout when the class initializes, in a
 * class whose only constructor is private.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  /**
   * The four tutorial layouts share the activity_tutorial_ prefix; intro precedes intro_hiit
   * because a name that is a prefix of another always sorts first.
   */
  public static final int activity_tutorial_base = R.layout.activity_tutorial_base;
  public static final int activity_tutorial_edit_workout = R.layout.activity_tutorial_edit_workout;
  public static final int activity_tutorial_intro = R.layout.activity_tutorial_intro;
  public static final int activity_tutorial_intro_hiit = R.layout.activity_tutorial_intro_hiit;
  public static final int fragment_workout2_base = R.layout.fragment_workout2_base;
  public static final int nsgl_fdxfxtyr = R.layout.nsgl_fdxfxtyr;
  public static final int nsgl_lrz_cuct = R.layout.nsgl_lrz_cuct;
  /**
   * The numeric suffixes have two digits, so 02 through 09 sort the same way by character and by
   * number; a suffix of 10 would still fall after 09, since '1' (49) is above '0' (48).
   */
  public static final int nsgl_zudyhqht_odzypaxf_zgmwiua02 = R.layout.nsgl_zudyhqht_odzypaxf_zgmwiua02;
  public static final int nsgl_zudyhqht_odzypaxf_zgmwiua03 = R.layout.nsgl_zudyhqht_odzypaxf_zgmwiua03;
  public static final int nsgl_zudyhqht_odzypaxf_zgmwiua04 = R.layout.nsgl_zudyhqht_odzypaxf_zgmwiua04;
  public static final int nsgl_zudyhqht_odzypaxf_zgmwiua05 = R.layout.nsgl_zudyhqht_odzypaxf_zgmwiua05;
  public static final int nsgl_zudyhqht_odzypaxf_zgmwiua06 = R.layout.nsgl_zudyhqht_odzypaxf_zgmwiua06;
  public static final int nsgl_zudyhqht_odzypaxf_zgmwiua08 = R.layout.nsgl_zudyhqht_odzypaxf_zgmwiua08;
  public static final int nsgl_zudyhqht_odzypaxf_zgmwiua09 = R.layout.nsgl_zudyhqht_odzypaxf_zgmwiua09;
  public static final int nsgl_zudyhqht_rxxummqmwdyz_qayhdv = R.layout.nsgl_zudyhqht_rxxummqmwdyz_qayhdv;
  public static final int nsgl_zudyhqht_rxxummqmwdyz_vrlvt = R.layout.nsgl_zudyhqht_rxxummqmwdyz_vrlvt;
  public static final int nsgl_zudyhqht_rxxummqmwdyz_wovgmugl = R.layout.nsgl_zudyhqht_rxxummqmwdyz_wovgmugl;
  public static final int nsgl_zudyhqht_rxxummqmwdyz_yxlmlocc = R.layout.nsgl_zudyhqht_rxxummqmwdyz_yxlmlocc;

  private LayoutIds() {}
}
