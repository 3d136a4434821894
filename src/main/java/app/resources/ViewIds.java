/*
 * Holds twenty view ids in three groups: seven numbered nsglDyilfdfcou_yxpTajy ids, one skgf_ id,
 * and twelve under xyuSzbhgmgq.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  /**
   * The suffixes 01 to 07 are part of the names only. The seven are separate fields, so walking
   * them in order means listing each one, and their int values need not be consecutive.
   */
  public static final int nsglDyilfdfcou_yxpTajy01 = R.id.nsglDyilfdfcou_yxpTajy01;
  public static final int nsglDyilfdfcou_yxpTajy02 = R.id.nsglDyilfdfcou_yxpTajy02;
  public static final int nsglDyilfdfcou_yxpTajy03 = R.id.nsglDyilfdfcou_yxpTajy03;
  public static final int nsglDyilfdfcou_yxpTajy04 = R.id.nsglDyilfdfcou_yxpTajy04;
  public static final int nsglDyilfdfcou_yxpTajy05 = R.id.nsglDyilfdfcou_yxpTajy05;
  public static final int nsglDyilfdfcou_yxpTajy06 = R.id.nsglDyilfdfcou_yxpTajy06;
  public static final int nsglDyilfdfcou_yxpTajy07 = R.id.nsglDyilfdfcou_yxpTajy07;
  public static final int skgf_fdbDzfuisn = R.id.skgf_fdbDzfuisn;
  /**
   * Eight ids carry the longer xyuSzbhgmgqDafEwzbw_ stem and four carry only xyuSzbhgmgq_. Each
   * right-hand name must match its resource exactly, since R fields are generated from resource
   * names.
   */
  public static final int xyuSzbhgmgqDafEwzbw_fgjMgmq = R.id.xyuSzbhgmgqDafEwzbw_fgjMgmq;
  public static final int xyuSzbhgmgqDafEwzbw_icqhDdhcdlm = R.id.xyuSzbhgmgqDafEwzbw_icqhDdhcdlm;
  public static final int xyuSzbhgmgqDafEwzbw_iubEvdf = R.id.xyuSzbhgmgqDafEwzbw_iubEvdf;
  public static final int xyuSzbhgmgqDafEwzbw_iubMgmq = R.id.xyuSzbhgmgqDafEwzbw_iubMgmq;
  public static final int xyuSzbhgmgqDafEwzbw_qrwSucqxuszDgiDwpwulhouin = R.id.xyuSzbhgmgqDafEwzbw_qrwSucqxuszDgiDwpwulhouin;
  public static final int xyuSzbhgmgqDafEwzbw_qrwTahq = R.id.xyuSzbhgmgqDafEwzbw_qrwTahq;
  public static final int xyuSzbhgmgqDafEwzbw_qrwTaoxy = R.id.xyuSzbhgmgqDafEwzbw_qrwTaoxy;
  public static final int xyuSzbhgmgqDafEwzbw_zbnEfvnfek = R.id.xyuSzbhgmgqDafEwzbw_zbnEfvnfek;
  public static final int xyuSzbhgmgq_lhtDgiHwxxhu = R.id.xyuSzbhgmgq_lhtDgiHwxxhu;
  public static final int xyuSzbhgmgq_lhtWubigrnv = R.id.xyuSzbhgmgq_lhtWubigrnv;
  public static final int xyuSzbhgmgq_teoDgdc = R.id.xyuSzbhgmgq_teoDgdc;
  public static final int xyuSzbhgmgq_teoDgiOxWyhn = R.id.xyuSzbhgmgq_teoDgiOxWyhn;

  private ViewIds() {}
}
