/*
 * Holds eighteen view ids. The knglWiungpf_ ids form a group of three lht and three teo ids with
 * matching endings, except Cuellaizqf against Cuellaizq.
 */
package app.resources.ids;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int cypclowEvdfMeup_zergocdo = R.id.cypclowEvdfMeup_zergocdo;
  public static final int ihHafn_hvdfWoyfxad_hxahu = R.id.ihHafn_hvdfWoyfxad_hxahu;
  /**
   * knglWiungpf_lhtCuellaizqf ends in an extra f that knglWiungpf_teoCuellaizq lacks. Each
   * spelling must match its resource as declared, not be made uniform.
   */
  public static final int knglWiungpf_lhtCuellaizqf = R.id.knglWiungpf_lhtCuellaizqf;
  public static final int knglWiungpf_lhtSircvrfh = R.id.knglWiungpf_lhtSircvrfh;
  public static final int knglWiungpf_lhtSkdrakav = R.id.knglWiungpf_lhtSkdrakav;
  public static final int knglWiungpf_teoCuellaizq = R.id.knglWiungpf_teoCuellaizq;
  public static final int knglWiungpf_teoSircvrfh = R.id.knglWiungpf_teoSircvrfh;
  public static final int knglWiungpf_teoSkdrakav = R.id.knglWiungpf_teoSkdrakav;
  public static final int nsgl_mhwldzas_pr = R.id.nsgl_mhwldzas_pr;
  public static final int nsgl_mhwldzas_wjiushAhgRwnfirl = R.id.nsgl_mhwldzas_wjiushAhgRwnfirl;
  public static final int ymfwaoohLden_svhCyllxcqhj = R.id.ymfwaoohLden_svhCyllxcqhj;
  public static final int ymfwaooh_ojnSloWubigrnvFamen = R.id.ymfwaooh_ojnSloWubigrnvFamen;
  public static final int ymfwaooh_osfEuvkroNgqciluvfcoun = R.id.ymfwaooh_osfEuvkroNgqciluvfcoun;
  public static final int ymfwaooh_yupikzaExytiyNrldrcchoruxq = R.id.ymfwaooh_yupikzaExytiyNrldrcchoruxq;
  public static final int yorlfhjvFmmamlic_vyqMulq = R.id.yorlfhjvFmmamlic_vyqMulq;
  /**
   * yorlfhjv_xaonayxcxBwbjv and yorlfhjv_xaonayxcxTTS share a stem and differ only in the ending;
   * each still needs its own lookup.
   */
  public static final int yorlfhjv_xaonayxcxBwbjv = R.id.yorlfhjv_xaonayxcxBwbjv;
  public static final int yorlfhjv_xaonayxcxTTS = R.id.yorlfhjv_xaonayxcxTTS;
  public static final int yvgvfhj_lvnm = R.id.yvgvfhj_lvnm;

  private ViewIds() {}
}
