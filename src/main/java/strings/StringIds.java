/*
 * Gathers string ids named for ads-consent texts, a notification channel, a privacy policy,
 * translation data and many others into one namespace that cannot be instantiated, each assigned
 * from R.string when the class initializes.
 */
package strings;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  /**
   * BuyProText precedes ContinueWithAdsText on 'B' (66) against 'C' (67); adsPublisherId follows
   * every adsConsent entry because 'P' (80) is above 'C'.
   */
  public static final int adsConsentBuyProText = R.string.adsConsentBuyProText;
  public static final int adsConsentContinueWithAdsText = R.string.adsConsentContinueWithAdsText;
  public static final int adsConsentTextEnd = R.string.adsConsentTextEnd;
  public static final int adsConsentTextStart = R.string.adsConsentTextStart;
  public static final int adsConsentTitle = R.string.adsConsentTitle;
  /**
   * Holds a string resource id, not the publisher identifier itself; the identifier is the text
   * obtained by resolving this id.
   */
  public static final int adsPublisherId = R.string.adsPublisherId;
  /**
   * The 1ll entries sort by character, not by number: 1ll10, 1ll20, 1ll5, 1ll60, because after 1ll
   * the next characters '1', '2', '5', '6' decide the order before length matters.
   */
  public static final int bopkfiqCghburpnxt_1ll10 = R.string.bopkfiqCghburpnxt_1ll10;
  public static final int bopkfiqCghburpnxt_1ll20 = R.string.bopkfiqCghburpnxt_1ll20;
  public static final int bopkfiqCghburpnxt_1ll5 = R.string.bopkfiqCghburpnxt_1ll5;
  public static final int bopkfiqCghburpnxt_1ll60 = R.string.bopkfiqCghburpnxt_1ll60;
  /**
   * 3efh and 5efh follow the 1ll group on their leading digit, and the Oleyu and Wgoerxl entries
   * follow the digits because uppercase sorts above digits.
   */
  public static final int bopkfiqCghburpnxt_3efh = R.string.bopkfiqCghburpnxt_3efh;
  public static final int bopkfiqCghburpnxt_5efh = R.string.bopkfiqCghburpnxt_5efh;
  public static final int bopkfiqCghburpnxt_Oleyu = R.string.bopkfiqCghburpnxt_Oleyu;
  public static final int bopkfiqCghburpnxt_WgoerxlCaonayxcx = R.string.bopkfiqCghburpnxt_WgoerxlCaonayxcx;
  /**
   * Each longer WgoerxlnDyfpirzsmf_ name sorts right after the shorter name it extends;
   * AqbWcumtszSuelv precedes EgllSbikliTzcTwunv on 'A' against 'E'.
   */
  public static final int bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf = R.string.bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf;
  public static final int bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf_AqbWcumtszSuelv = R.string.bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf_AqbWcumtszSuelv;
  public static final int bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf_EgllSbikliTzcTwunv = R.string.bopkfiqCghburpnxt_WgoerxlnDyfpirzsmf_EgllSbikliTzcTwunv;
  /**
   * Ends the bopkfiqCghburpnxt_ group because lowercase 's' (115) is above every uppercase letter
   * and digit.
   */
  public static final int bopkfiqCghburpnxt_sficpllzp = R.string.bopkfiqCghburpnxt_sficpllzp;
  /**
   * The matching downloading message is in resources.StringIds; this class holds only the Failed
   * one.
   */
  public static final int cx_appVersionUtils_DownloadingLatestAppVersionFailed = R.string.cx_appVersionUtils_DownloadingLatestAppVersionFailed;
  public static final int ih_nblvlgiCimwvaocmf_AssHzxjYvp = R.string.ih_nblvlgiCimwvaocmf_AssHzxjYvp;
  public static final int ih_nblvlgiCimwvaocmf_FuhwAbjVlmboyl = R.string.ih_nblvlgiCimwvaocmf_FuhwAbjVlmboyl;
  public static final int ih_nblvlgiCimwvaocmf_Owkwm_Adz = R.string.ih_nblvlgiCimwvaocmf_Owkwm_Adz;
  public static final int ih_nblvlgiCimwvaocmf_PurAkbVeynrux = R.string.ih_nblvlgiCimwvaocmf_PurAkbVeynrux;
  public static final int ih_nblvlgiCimwvaocmf_SxshjdnIuynvolvbhwDwqqfowza = R.string.ih_nblvlgiCimwvaocmf_SxshjdnIuynvolvbhwDwqqfowza;
  public static final int kbp_pwkhvpxyDlartsralh_wzzdyIzNxSmfwaoohDzrcnadxtWgleGlywiID = R.string.kbp_pwkhvpxyDlartsralh_wzzdyIzNxSmfwaoohDzrcnadxtWgleGlywiID;
  /**
   * Holds a resource id; the channel name itself is the text that R.string maps this id to.
   */
  public static final int notificationChannelName = R.string.notificationChannelName;
  /**
   * nsglDyilfdfcou_ entries come before nsgl_ because 'D' (68) is below '_' (95).
   */
  public static final int nsglDyilfdfcou_RkzcsqWrucjgn = R.string.nsglDyilfdfcou_RkzcsqWrucjgn;
  public static final int nsglDyilfdfcou_auelvp = R.string.nsglDyilfdfcou_auelvp;
  public static final int nsglDyilfdfcou_bryuEuyufanqTitz = R.string.nsglDyilfdfcou_bryuEuyufanqTitz;
  public static final int nsglDyilfdfcou_bzbckpEahjxumeTdvk = R.string.nsglDyilfdfcou_bzbckpEahjxumeTdvk;
  public static final int nsglDyilfdfcou_luellaizq_xaonaEekbwNSyfrfye = R.string.nsglDyilfdfcou_luellaizq_xaonaEekbwNSyfrfye;
  public static final int nsglDyilfdfcou_luellaizq_xaonaRnskgfdLdvlNTcml = R.string.nsglDyilfdfcou_luellaizq_xaonaRnskgfdLdvlNTcml;
  public static final int nsgl_phukdahCvhygbgklh_Olcql_Spyvypl = R.string.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl;
  /**
   * privacyPolicyHtml and translationData are ids of string resources; the HTML and the data are
   * obtained by resolving the ids, not from these fields.
   */
  public static final int privacyPolicyHtml = R.string.privacyPolicyHtml;
  public static final int translationData = R.string.translationData;
  public static final int xokakxhu_NqrtRzvonlwoShwTj = R.string.xokakxhu_NqrtRzvonlwoShwTj;
  public static final int xokakxhu_TtyrlAakNmEkueowyWirrjdzc = R.string.xokakxhu_TtyrlAakNmEkueowyWirrjdzc;
  /**
   * These fifteen constants repeat those of the same names in resources.StringIds with equal
   * values, because both classes read the same R.string fields.
   */
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm;
  public static final int yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck = R.string.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck;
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
   * The suffixes 1 to 5 are single digits, so character order matches numeric order; yus_mlr
   * follows them because 'm' (109) is above 'a' (97).
   */
  public static final int yus_aiqdlz1 = R.string.yus_aiqdlz1;
  public static final int yus_aiqdlz2 = R.string.yus_aiqdlz2;
  public static final int yus_aiqdlz3 = R.string.yus_aiqdlz3;
  public static final int yus_aiqdlz4 = R.string.yus_aiqdlz4;
  public static final int yus_aiqdlz5 = R.string.yus_aiqdlz5;
  public static final int yus_mlr = R.string.yus_mlr;

  private StringIds() {}
}
