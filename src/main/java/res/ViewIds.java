/*
 * Gathers view ids for tutorial screens, intro buttons and a range of other views into one
 * namespace, each constant assigned from the R.id field of the same name when the class
 * initializes.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int cypclow_dvkExlmloccClhwdaiql = R.id.cypclow_dvkExlmloccClhwdaiql;
  public static final int cypclow_lsfRobimNkkw = R.id.cypclow_lsfRobimNkkw;
  public static final int cypclow_uodfCvpwzDmok = R.id.cypclow_uodfCvpwzDmok;
  public static final int intro_first_button = R.id.intro_first_button;
  public static final int intro_second_button = R.id.intro_second_button;
  public static final int intro_text = R.id.intro_text;
  public static final int jbyobl_ostaot = R.id.jbyobl_ostaot;
  public static final int rodl_xudozd = R.id.rodl_xudozd;
  /**
   * Capitalized camel-case parts sort before underscores, so skgfMyqx_ precedes skgf_ because 'M'
   * (77) is below '_' (95).
   */
  public static final int skgfMyqx_odunzgjzo_smj = R.id.skgfMyqx_odunzgjzo_smj;
  /**
   * Also declared in resources.ViewIds with the same R.id value; importing both ViewIds classes by
   * simple name in one file clashes, so qualify one of them.
   */
  public static final int skgf_fdbDzfuisn = R.id.skgf_fdbDzfuisn;
  public static final int skgf_nrrdwml = R.id.skgf_nrrdwml;
  /**
   * solmWiungpfmLpnc_ entries precede the solm_ ones for the same reason: 'W' (87) is below '_'
   * (95).
   */
  public static final int solmWiungpfmLpnc_Cmhv = R.id.solmWiungpfmLpnc_Cmhv;
  public static final int solmWiungpfmLpnc_Ebaq = R.id.solmWiungpfmLpnc_Ebaq;
  public static final int solm_ahwPma = R.id.solm_ahwPma;
  public static final int solm_gruw = R.id.solm_gruw;
  public static final int solm_ldwwAbj = R.id.solm_ldwwAbj;
  public static final int solm_mfkwygfe = R.id.solm_mfkwygfe;
  public static final int solm_mhwldzas = R.id.solm_mhwldzas;
  public static final int solm_mxshjdn = R.id.solm_mxshjdn;
  public static final int solm_qrucjgn_sdbz = R.id.solm_qrucjgn_sdbz;
  /**
   * solm_uermo precedes solm_uermoAjp because a name that is a prefix of another always sorts
   * first.
   */
  public static final int solm_uermo = R.id.solm_uermo;
  public static final int solm_uermoAjp = R.id.solm_uermoAjp;
  /**
   * The seven tutorial_ ids run in alphabetical order: close, finish, indicator, item_text,
   * item_title, pager, title.
   */
  public static final int tutorial_close = R.id.tutorial_close;
  public static final int tutorial_finish = R.id.tutorial_finish;
  public static final int tutorial_indicator = R.id.tutorial_indicator;
  public static final int tutorial_item_text = R.id.tutorial_item_text;
  public static final int tutorial_item_title = R.id.tutorial_item_title;
  public static final int tutorial_pager = R.id.tutorial_pager;
  public static final int tutorial_title = R.id.tutorial_title;
  public static final int workout_title = R.id.workout_title;
  public static final int xyuHfcw_ahsEdpoWubigrn = R.id.xyuHfcw_ahsEdpoWubigrn;
  public static final int xyuHfcw_dvkEdpoWubigrn = R.id.xyuHfcw_dvkEdpoWubigrn;
  public static final int xyuHfcw_dvkRod = R.id.xyuHfcw_dvkRod;
  public static final int xyuHfcw_lsfNatz = R.id.xyuHfcw_lsfNatz;
  public static final int xyuHfcw_lsfRobimy = R.id.xyuHfcw_lsfRobimy;
  public static final int xyuHfcw_lsfWoyfxadLwkawk = R.id.xyuHfcw_lsfWoyfxadLwkawk;
  public static final int xyuHfcw_ucwDeszck = R.id.xyuHfcw_ucwDeszck;
  public static final int zergocdo_ojnCvjuDyuf = R.id.zergocdo_ojnCvjuDyuf;
  public static final int zergocdo_ojnIuaxDoquocswajz = R.id.zergocdo_ojnIuaxDoquocswajz;
  public static final int zergocdo_ojnIuaxTsrdb = R.id.zergocdo_ojnIuaxTsrdb;
  /**
   * The Rbiwoxe entry without a number precedes Rbiwoxe1 through Rbiwoxe6; the single-digit
   * suffixes 1 to 6 sort in numeric order only because none of them reaches 10.
   */
  public static final int zergocdo_ojnRbiwoxe = R.id.zergocdo_ojnRbiwoxe;
  public static final int zergocdo_ojnRbiwoxe1 = R.id.zergocdo_ojnRbiwoxe1;
  public static final int zergocdo_ojnRbiwoxe2 = R.id.zergocdo_ojnRbiwoxe2;
  public static final int zergocdo_ojnRbiwoxe3 = R.id.zergocdo_ojnRbiwoxe3;
  public static final int zergocdo_ojnRbiwoxe4 = R.id.zergocdo_ojnRbiwoxe4;
  public static final int zergocdo_ojnRbiwoxe5 = R.id.zergocdo_ojnRbiwoxe5;
  public static final int zergocdo_ojnRbiwoxe6 = R.id.zergocdo_ojnRbiwoxe6;
  public static final int zergocdo_ojnSwmrtd1 = R.id.zergocdo_ojnSwmrtd1;
  public static final int zergocdo_ojnSwmrtd2 = R.id.zergocdo_ojnSwmrtd2;
  public static final int zergocdo_ojnSwmrtd3 = R.id.zergocdo_ojnSwmrtd3;
  public static final int zergocdo_ojnSwmrtd4 = R.id.zergocdo_ojnSwmrtd4;
  public static final int zergocdo_ojnSwmrtd5 = R.id.zergocdo_ojnSwmrtd5;
  public static final int zergocdo_ojnSwmrtd6 = R.id.zergocdo_ojnSwmrtd6;
  /**
   * Tpk and WhmvUz follow the Swmrtd series because 'T' (84) and 'W' (87) come after 'S' (83);
   * zergocdo_wfhCsjbk ends the class because 'w' follows the 'o' of every ojn entry.
   */
  public static final int zergocdo_ojnTpk = R.id.zergocdo_ojnTpk;
  public static final int zergocdo_ojnWhmvUz = R.id.zergocdo_ojnWhmvUz;
  public static final int zergocdo_wfhCsjbk = R.id.zergocdo_wfhCsjbk;

  private ViewIds() {}
}
