/*
 * Holds thirteen view ids as static int constants, most sharing one prefix, so layouts' views are
 * looked up through this holder.
 */
package com.drabedex.hiit.lib;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int vlesszip_cicMlmj = R.id.vlesszip_cicMlmj;
  public static final int vlesszip_kfxEompWfcoplb = R.id.vlesszip_kfxEompWfcoplb;
  public static final int vlesszip_kfxFlwpEopvdzai = R.id.vlesszip_kfxFlwpEopvdzai;
  public static final int vlesszip_kfxGzTkWfcoplb = R.id.vlesszip_kfxGzTkWfcoplb;
  public static final int vlesszip_kfxIyjkDvdgszxxnfv = R.id.vlesszip_kfxIyjkDvdgszxxnfv;
  public static final int vlesszip_kfxIyjkTzepf = R.id.vlesszip_kfxIyjkTzepf;
  public static final int vlesszip_kfxRpwp = R.id.vlesszip_kfxRpwp;
  public static final int vlesszip_kfxRzyjfj = R.id.vlesszip_kfxRzyjfj;
  public static final int vlesszip_kfxSwssEopvdzai = R.id.vlesszip_kfxSwssEopvdzai;
  public static final int vlesszip_kfxTtt = R.id.vlesszip_kfxTtt;
  public static final int vlesszip_kfxWlviwg = R.id.vlesszip_kfxWlviwg;
  public static final int vlesszip_kfxWzvgqleTjdm = R.id.vlesszip_kfxWzvgqleTjdm;
  public static final int vlesszip_sbrOv = R.id.vlesszip_sbrOv;

  /**
   * The only constructor is private and the class is final, so neither an instance nor a subclass
   * can exist.
   */
  private ViewIds() {}
}
