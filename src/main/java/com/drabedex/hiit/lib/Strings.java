/*
 * Holds eleven string resource ids as static int constants, grouped by name prefix, so other code
 * reads them from this holder.
 */
package com.drabedex.hiit.lib;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Strings {
  public static final int jztxDvnmszbmey_nqlyht = R.string.jztxDvnmszbmey_nqlyht;
  public static final int jztxDvnmszbmey_onfhEyvzgnjmTyxi = R.string.jztxDvnmszbmey_onfhEyvzgnjmTyxi;
  public static final int jztxDvnmszbmey_ovipwtEfiwtqwuTmig = R.string.jztxDvnmszbmey_ovipwtEfiwtqwuTmig;
  public static final int jztxDvnmszbmey_scixUqTqqj = R.string.jztxDvnmszbmey_scixUqTqqj;
  public static final int jztxDvnmszbmey_sqivsvkTmrv = R.string.jztxDvnmszbmey_sqivsvkTmrv;
  public static final int jztxDvnmszbmey_yqfwDpnvTndm = R.string.jztxDvnmszbmey_yqfwDpnvTndm;
  public static final int prgmhrbmteTerd_WqivsvkaLnjb = R.string.prgmhrbmteTerd_WqivsvkaLnjb;
  public static final int vlesszip_kqt = R.string.vlesszip_kqt;
  public static final int vlesszip_nwvazypuLtwuIvjt = R.string.vlesszip_nwvazypuLtwuIvjt;
  public static final int vlesszip_nwvazypuLtwu_EhnkWshvsqv = R.string.vlesszip_nwvazypuLtwu_EhnkWshvsqv;
  public static final int vlesszip_nwvazypuLtwu_GsTfWshvsqv = R.string.vlesszip_nwvazypuLtwu_GsTfWshvsqv;

  /**
   * The only constructor is private and the class is final, so the holder can never be
   * instantiated or subclassed.
   */
  private Strings() {}
}
