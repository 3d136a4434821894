/*
 * Gathers a large set of string ids into one namespace that cannot be instantiated, each constant
 * assigned from the R.string field of the same name when the class initializes; a missing or
 * renamed resource shows up here as a compile error.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  /**
   * MESSAGE is first because uppercase letters sort below lowercase ones in character-code order,
   * and that order governs the whole list.
   */
  public static final int MESSAGE = R.string.MESSAGE;
  /**
   * The Failed counterpart of this message is in strings.StringIds, so code that refers to both
   * through these constants has to import both classes.
   */
  public static final int cx_appVersionUtils_DownloadingLatestAppVersion = R.string.cx_appVersionUtils_DownloadingLatestAppVersion;
  /**
   * The five ih_txwnxhRqmtvmn_ ids run bckqiuh, ccdbwwBsxwop..., ccdbwwFagq, lyuhos,
   * lyuhosAfyRysajak, fixed by 'B' before 'F' and by a shorter prefix coming first.
   */
  public static final int ih_txwnxhRqmtvmn_bckqiuh = R.string.ih_txwnxhRqmtvmn_bckqiuh;
  public static final int ih_txwnxhRqmtvmn_ccdbwwBsxwopFdukTmClhwlfpq = R.string.ih_txwnxhRqmtvmn_ccdbwwBsxwopFdukTmClhwlfpq;
  public static final int ih_txwnxhRqmtvmn_ccdbwwFagq = R.string.ih_txwnxhRqmtvmn_ccdbwwFagq;
  public static final int ih_txwnxhRqmtvmn_lyuhos = R.string.ih_txwnxhRqmtvmn_lyuhos;
  public static final int ih_txwnxhRqmtvmn_lyuhosAfyRysajak = R.string.ih_txwnxhRqmtvmn_lyuhosAfyRysajak;
  /**
   * In the nsgl_mhwldzas_ group, pr_ entries precede rxxummq_ because 'p' (112) is below 'r'
   * (114), and each name with an extra camel-case tail sits directly after its shorter form.
   */
  public static final int nsgl_mhwldzas_pr_eqwTueowoLuyvpc = R.string.nsgl_mhwldzas_pr_eqwTueowoLuyvpc;
  public static final int nsgl_mhwldzas_pr_ucwmSfuwzzOn = R.string.nsgl_mhwldzas_pr_ucwmSfuwzzOn;
  public static final int nsgl_mhwldzas_pr_ucwmSfuwzzOnSpvskpq = R.string.nsgl_mhwldzas_pr_ucwmSfuwzzOnSpvskpq;
  public static final int nsgl_mhwldzas_rxxummq_FxdgewrlzwMybw = R.string.nsgl_mhwldzas_rxxummq_FxdgewrlzwMybw;
  public static final int nsgl_mhwldzas_rxxummq_FxdgewrlzwMybwSoppsmk = R.string.nsgl_mhwldzas_rxxummq_FxdgewrlzwMybwSoppsmk;
  public static final int nsgl_mhwldzas_rxxummq_HlvzAwtpjwBkp = R.string.nsgl_mhwldzas_rxxummq_HlvzAwtpjwBkp;
  public static final int nsgl_mhwldzas_rxxummq_HlvzAwtpjwBkpSrgpdjt = R.string.nsgl_mhwldzas_rxxummq_HlvzAwtpjwBkpSrgpdjt;
  public static final int nsgl_uuhYjgSuyz = R.string.nsgl_uuhYjgSuyz;
  /**
   * The oxdg entries have no underscore after the prefix, so oxdgElurj sorts first on 'E' (69),
   * ahead of N, U and W.
   */
  public static final int oxdgElurj = R.string.oxdgElurj;
  public static final int oxdgNiWrjfaotzTxRoqlllh = R.string.oxdgNiWrjfaotzTxRoqlllh;
  public static final int oxdgUhdedzTiCyzjzoHafnDhxdzctpjwFsjwElurj = R.string.oxdgUhdedzTiCyzjzoHafnDhxdzctpjwFsjwElurj;
  public static final int oxdgUhdedzTiCyzjzoHafnDhxdzctpjwJcmfElurj = R.string.oxdgUhdedzTiCyzjzoHafnDhxdzctpjwJcmfElurj;
  public static final int oxdgWiungpfmRlncubcFxcohvTtyrlAakNmWllnrmoeSaczm = R.string.oxdgWiungpfmRlncubcFxcohvTtyrlAakNmWllnrmoeSaczm;
  public static final int sceHfcwDwauhiadxtWykDyohlzp = R.string.sceHfcwDwauhiadxtWykDyohlzp;
  public static final int sceHfcwDwauhiadxtWykknDhdzfyd = R.string.sceHfcwDwauhiadxtWykknDhdzfyd;
  /**
   * sce_ entries come after the sceHfcw entries because 'H' (72) is below '_' (95).
   */
  public static final int sce_BufnaisUpWjaqyslpLlvl = R.string.sce_BufnaisUpWjaqyslpLlvl;
  public static final int sce_RyvwgmuhgWjaqyslpLlvl = R.string.sce_RyvwgmuhgWjaqyslpLlvl;
  public static final int vopefmvlgiIhfv_CnklybAffwne = R.string.vopefmvlgiIhfv_CnklybAffwne;
  public static final int vopefmvlgiIhfv_RkkbEunhufvxStvmjmo_RbmwrjzWirrjdzc = R.string.vopefmvlgiIhfv_RkkbEunhufvxStvmjmo_RbmwrjzWirrjdzc;
  public static final int vopefmvlgiIhfv_WxsrwErwhjimfSajagqc_BufnmkWirrjdzc = R.string.vopefmvlgiIhfv_WxsrwErwhjimfSajagqc_BufnmkWirrjdzc;
  /**
   * The fifteen yorlfhjvCvfygvmh_TrkDyidmgf_ ids from here through wvmtuerSquuw are also declared
   * in strings.StringIds, and each pair is equal because both read the same R.string field; adding
   * or removing one in this class does not change the other class.
   */
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck;
  /**
   * Lhnc and Nbhkkbcv precede eezaisqw because uppercase sorts below lowercase, just as the
   * leading 1, 2 and 5 entries precede both because digits sort lower still.
   */
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw;
  /**
   * Follows the TrkDyidmgf_ block because 'U' (85) is above 'T' (84), and WmjhixwkLumt follows UI
   * on 'W' (87).
   */
  public static final int yorlfhjvCvfygvmh_UI = R.string.yorlfhjvCvfygvmh_UI;
  public static final int yorlfhjvCvfygvmh_WmjhixwkLumt = R.string.yorlfhjvCvfygvmh_WmjhixwkLumt;
  /**
   * yorlfhjv_ entries come after every yorlfhjvCvfygvmh entry because '_' (95) is above 'C' (67).
   */
  public static final int yorlfhjv_WalkvpcyLgkq_BdufgjWvmtuerk = R.string.yorlfhjv_WalkvpcyLgkq_BdufgjWvmtuerk;
  public static final int yorlfhjv_WalkvpcyLgkq_BdufgjWvmtuerk_NrWgmwiuan = R.string.yorlfhjv_WalkvpcyLgkq_BdufgjWvmtuerk_NrWgmwiuan;
  public static final int yorlfhjv_WalkvpcyLgkq_RhkoaleWjaqyslp = R.string.yorlfhjv_WalkvpcyLgkq_RhkoaleWjaqyslp;
  public static final int yorlfhjv_WalkvpcyLgkq_WrlfaotzSjbobTl = R.string.yorlfhjv_WalkvpcyLgkq_WrlfaotzSjbobTl;
  public static final int yorlfhjv_pu_sojfNyraccfdldah = R.string.yorlfhjv_pu_sojfNyraccfdldah;
  public static final int yorlfhjv_pu_sojfNyraccfdldahSbhvgbw = R.string.yorlfhjv_pu_sojfNyraccfdldahSbhvgbw;
  public static final int zbyfpfdwwAbj_TmjtcjsqiuLaiw = R.string.zbyfpfdwwAbj_TmjtcjsqiuLaiw;

  private StringIds() {}
}
