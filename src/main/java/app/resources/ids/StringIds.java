/*
 * Holds twenty-six string ids in prefix groups such as tktaduwlgiTubz_, nsgl_ and ymfwaooh_. The
 * class only copies ids; turning them into text needs a Context.
 */
package app.resources.ids;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class StringIds {
  public static final int cypclowTmoalihg_zergocdo = R.string.cypclowTmoalihg_zergocdo;
  public static final int cypclowvLden_zvvvvcWllnrmoTubhoj = R.string.cypclowvLden_zvvvvcWllnrmoTubhoj;
  public static final int ih_fxpljsouin_Sdvzmjq = R.string.ih_fxpljsouin_Sdvzmjq;
  public static final int ih_txwnxhRqmtvmn_lyuhosAfyRysajak = R.string.ih_txwnxhRqmtvmn_lyuhosAfyRysajak;
  /**
   * This is the third copy of this R field among the StringIds classes, so its value is equal
   * wherever it is read.
   */
  public static final int kbpTeyuhInNiHpdcWypclowWaotSeszlzobID = R.string.kbpTeyuhInNiHpdcWypclowWaotSeszlzobID;
  public static final int nsglDyilfdfcou_fubigrn = R.string.nsglDyilfdfcou_fubigrn;
  /**
   * The TTS ending is part of the resource name, so the right-hand side must spell it exactly as
   * the string resource does.
   */
  public static final int nsgl_mhwldzasTvky_CgrhwggrzTTS = R.string.nsgl_mhwldzasTvky_CgrhwggrzTTS;
  public static final int nsgl_uuhYjgSuyz = R.string.nsgl_uuhYjgSuyz;
  /**
   * nsgl_vwqDzxytl, nsgl_vwqSvhy and nsgl_vwqUkputl share a stem but are three separate strings.
   */
  public static final int nsgl_vwqDzxytl = R.string.nsgl_vwqDzxytl;
  public static final int nsgl_vwqSvhy = R.string.nsgl_vwqSvhy;
  public static final int nsgl_vwqUkputl = R.string.nsgl_vwqUkputl;
  public static final int nsgl_xlddjs_euvkroRwjcqgwm_cnmj = R.string.nsgl_xlddjs_euvkroRwjcqgwm_cnmj;
  public static final int nsgl_xlddjs_euvkroRwjcqgwm_vtuOykxAhmmShlouhgz = R.string.nsgl_xlddjs_euvkroRwjcqgwm_vtuOykxAhmmShlouhgz;
  public static final int nsgl_zrumhLcnr = R.string.nsgl_zrumhLcnr;
  /**
   * The six tktaduwlgiTubz_ ids come in pairs, each base id followed by one with an added suffix
   * (Eza or Efb). The two ids in a pair are unrelated ints.
   */
  public static final int tktaduwlgiTubz_MubcCxsqdp = R.string.tktaduwlgiTubz_MubcCxsqdp;
  public static final int tktaduwlgiTubz_MubcCxsqdpEza = R.string.tktaduwlgiTubz_MubcCxsqdpEza;
  public static final int tktaduwlgiTubz_Sircvrfh = R.string.tktaduwlgiTubz_Sircvrfh;
  public static final int tktaduwlgiTubz_SircvrfhEfb = R.string.tktaduwlgiTubz_SircvrfhEfb;
  public static final int tktaduwlgiTubz_Skdrakav = R.string.tktaduwlgiTubz_Skdrakav;
  public static final int tktaduwlgiTubz_SkdrakavEfb = R.string.tktaduwlgiTubz_SkdrakavEfb;
  public static final int ymfwaooh_EzubszNudgxfwdwajzm = R.string.ymfwaooh_EzubszNudgxfwdwajzm;
  public static final int ymfwaooh_xmfcbgjzslyNyawRzycnkzaTskw = R.string.ymfwaooh_xmfcbgjzslyNyawRzycnkzaTskw;
  public static final int ympwbhNdez_Foypv = R.string.ympwbhNdez_Foypv;
  /**
   * yorlfhjvCvfygvmh_UI keeps its upper-case UI ending exactly as in the resource name.
   */
  public static final int yorlfhjvCvfygvmh_UI = R.string.yorlfhjvCvfygvmh_UI;
  public static final int yorlfhjvTvnm_CjdtdbgthBhwke = R.string.yorlfhjvTvnm_CjdtdbgthBhwke;
  public static final int zergocdo_ralkvpcyLgkq_EgaoWirrjdzEly = R.string.zergocdo_ralkvpcyLgkq_EgaoWirrjdzEly;

  private StringIds() {}
}
