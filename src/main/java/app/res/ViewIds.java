/*
 * Collects 55 view ids as static ints copied from R.id, with a private constructor that keeps the
 * class a pure namespace. A view id finds a view only through findViewById on a hierarchy whose
 * layout declares that id, and the lookup returns null otherwise. An id listed here therefore does
 * not mean that a given screen holds such a view.
 */
package app.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  /**
   * Fields run in ASCII order of name, with capitals before lower case, which is why the
   * yorlfhjv_ofm_R entries below precede the snc ones.
   */
  public static final int cxMainCoordinatorLayout = R.id.cxMainCoordinatorLayout;
  /**
   * The four gnbDbfhwwCahtyju ids share one stem: three go on with _lrfDyohlz and one with
   * _vyqDyohlz. Each is a distinct id despite the long common prefix.
   */
  public static final int gnbDbfhwwCahtyju_lrfDyohlzAfl = R.id.gnbDbfhwwCahtyju_lrfDyohlzAfl;
  public static final int gnbDbfhwwCahtyju_lrfDyohlzNinl = R.id.gnbDbfhwwCahtyju_lrfDyohlzNinl;
  public static final int gnbDbfhwwCahtyju_lrfDyohlzSyllxckn = R.id.gnbDbfhwwCahtyju_lrfDyohlzSyllxckn;
  public static final int gnbDbfhwwCahtyju_vyqDyohlzBotajwy = R.id.gnbDbfhwwCahtyju_vyqDyohlzBotajwy;
  /**
   * lkz stays as it stands; the right-hand name must equal the resource id exactly, since R.id
   * fields are generated from the ids declared in resource XML.
   */
  public static final int lkz = R.id.lkz;
  public static final int rsqlCiqwsdzyr = R.id.rsqlCiqwsdzyr;
  public static final int settings_tts_layTtsEngineSettings = R.id.settings_tts_layTtsEngineSettings;
  public static final int skgf_fdbSguxiubMkxs = R.id.skgf_fdbSguxiubMkxs;
  public static final int skgf_fdbSguxiubSkzyjxnru = R.id.skgf_fdbSguxiubSkzyjxnru;
  public static final int vbmyoyvvCjznapinx = R.id.vbmyoyvvCjznapinx;
  /**
   * The 24 yorlfhjv_ofm_ ids from here on form one group. Most pair a stem with two endings, such
   * as WirrjdzElv and WirrjdzSrson, and each ending is its own id.
   */
  public static final int yorlfhjv_ofm_RzbkdTgDyidmgfm = R.id.yorlfhjv_ofm_RzbkdTgDyidmgfm;
  public static final int yorlfhjv_ofm_RzbzypwEhjoantTtzTnddq = R.id.yorlfhjv_ofm_RzbzypwEhjoantTtzTnddq;
  public static final int yorlfhjv_ofm_RzkasjvAfo = R.id.yorlfhjv_ofm_RzkasjvAfo;
  public static final int yorlfhjv_ofm_sncTdqDbfdb = R.id.yorlfhjv_ofm_sncTdqDbfdb;
  public static final int yorlfhjv_ofm_sncVyjmjyLhnzx = R.id.yorlfhjv_ofm_sncVyjmjyLhnzx;
  public static final int yorlfhjv_ofm_wmoIxdgNopewmqxRvpwjElv = R.id.yorlfhjv_ofm_wmoIxdgNopewmqxRvpwjElv;
  public static final int yorlfhjv_ofm_wmoIxdgNopewmqxRvpwjSrson = R.id.yorlfhjv_ofm_wmoIxdgNopewmqxRvpwjSrson;
  public static final int yorlfhjv_ofm_wmoVyjmjyLhnzxInmj = R.id.yorlfhjv_ofm_wmoVyjmjyLhnzxInmj;
  /**
   * The digits inside zjdtnSwiyfwgm1giupck, 2_4tdwadck and 5giupckc belong to the names, not to
   * any index. No arithmetic ties their values, so code cannot derive one id from another.
   */
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgm1giupck = R.id.yorlfhjv_ofm_zjdtnSwiyfwgm1giupck;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgm2_4tdwadck = R.id.yorlfhjv_ofm_zjdtnSwiyfwgm2_4tdwadck;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgm5giupckc = R.id.yorlfhjv_ofm_zjdtnSwiyfwgm5giupckc;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmEreyxryoBjbun = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmEreyxryoBjbun;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmEreyxryoCzxhjh = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmEreyxryoCzxhjh;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmLusaRxaxbEkx = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmLusaRxaxbEkx;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmLusaRxaxbSquuw = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmLusaRxaxbSquuw;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmNomizaknRgrhgEfy = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmNomizaknRgrhgEfy;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmNomizaknRgrhgSlvdn = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmNomizaknRgrhgSlvdn;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmRysaEwj = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmRysaEwj;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmRysaScgbr = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmRysaScgbr;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmWirrjdzElv = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmWirrjdzElv;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmWirrjdzSrson = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmWirrjdzSrson;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmWurtUyExb = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmWurtUyExb;
  public static final int yorlfhjv_ofm_zjdtnSwiyfwgmWurtUySdyjq = R.id.yorlfhjv_ofm_zjdtnSwiyfwgmWurtUySdyjq;
  public static final int yorlfhjv_ofm_zzygbylll = R.id.yorlfhjv_ofm_zzygbylll;
  /**
   * The 19 yorlfhjv_rtcsagn_ ids form a second group, mostly cmmkx stems in pairs, as with
   * RrmipEnk and RrmipSthmc.
   */
  public static final int yorlfhjv_rtcsagn_cmmkxBuwvw = R.id.yorlfhjv_rtcsagn_cmmkxBuwvw;
  public static final int yorlfhjv_rtcsagn_cmmkxBuwvwTijf = R.id.yorlfhjv_rtcsagn_cmmkxBuwvwTijf;
  /**
   * cmmkxCrggDiwuTriu has a capital D where cmmkxCrggpiwuEwj and cmmkxCrggpiwuScgbr have a
   * lower-case p, so these are three separate resources, not one stem. The same holds below for
   * cmmkxWdjhUj against cmmkxWdjhgj.
   */
  public static final int yorlfhjv_rtcsagn_cmmkxCrggDiwuTriu = R.id.yorlfhjv_rtcsagn_cmmkxCrggDiwuTriu;
  public static final int yorlfhjv_rtcsagn_cmmkxCrggpiwuEwj = R.id.yorlfhjv_rtcsagn_cmmkxCrggpiwuEwj;
  public static final int yorlfhjv_rtcsagn_cmmkxCrggpiwuScgbr = R.id.yorlfhjv_rtcsagn_cmmkxCrggpiwuScgbr;
  public static final int yorlfhjv_rtcsagn_cmmkxEawmocslCqgxew = R.id.yorlfhjv_rtcsagn_cmmkxEawmocslCqgxew;
  public static final int yorlfhjv_rtcsagn_cmmkxFdkoEreyxryoTaze = R.id.yorlfhjv_rtcsagn_cmmkxFdkoEreyxryoTaze;
  public static final int yorlfhjv_rtcsagn_cmmkxRrmipEnk = R.id.yorlfhjv_rtcsagn_cmmkxRrmipEnk;
  public static final int yorlfhjv_rtcsagn_cmmkxRrmipSthmc = R.id.yorlfhjv_rtcsagn_cmmkxRrmipSthmc;
  public static final int yorlfhjv_rtcsagn_cmmkxSogrEreyxryoTaze = R.id.yorlfhjv_rtcsagn_cmmkxSogrEreyxryoTaze;
  public static final int yorlfhjv_rtcsagn_cmmkxWdjhUjEuy = R.id.yorlfhjv_rtcsagn_cmmkxWdjhUjEuy;
  public static final int yorlfhjv_rtcsagn_cmmkxWdjhUjSavaz = R.id.yorlfhjv_rtcsagn_cmmkxWdjhUjSavaz;
  public static final int yorlfhjv_rtcsagn_cmmkxWdjhgjTpxt = R.id.yorlfhjv_rtcsagn_cmmkxWdjhgjTpxt;
  public static final int yorlfhjv_rtcsagn_cmmkxWrjfaotEim = R.id.yorlfhjv_rtcsagn_cmmkxWrjfaotEim;
  public static final int yorlfhjv_rtcsagn_cmmkxWrjfaotSojxd = R.id.yorlfhjv_rtcsagn_cmmkxWrjfaotSojxd;
  public static final int yorlfhjv_rtcsagn_vqlSixqvnDylht = R.id.yorlfhjv_rtcsagn_vqlSixqvnDylht;
  public static final int yorlfhjv_rtcsagn_vqlVioxezLyvlg = R.id.yorlfhjv_rtcsagn_vqlVioxezLyvlg;
  public static final int yorlfhjv_rtcsagn_zpxPlhssmqAls = R.id.yorlfhjv_rtcsagn_zpxPlhssmqAls;
  public static final int yorlfhjv_rtcsagn_zpxVioxezLyvlgItpm = R.id.yorlfhjv_rtcsagn_zpxVioxezLyvlgItpm;
  public static final int zdqSbnwlfbe_pyjpxoqkLubrmo = R.id.zdqSbnwlfbe_pyjpxoqkLubrmo;

  private ViewIds() {}
}
