/*
 * Holds ten raw resource ids, each an int handle that the platform resolves to a file under
 * res/raw; the values are generated at build time, so they can differ between builds and only the
 * names stay fixed.
 */
package app.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class RawIds {
  public static final int hoch = R.raw.hoch;
  public static final int hoch_nzluz = R.raw.hoch_nzluz;
  public static final int hochzuueaguwou = R.raw.hochzuueaguwou;
  public static final int lbmfqnlfc = R.raw.lbmfqnlfc;
  public static final int pelydfheli = R.raw.pelydfheli;
  public static final int serwajkrfzmfeyo2 = R.raw.serwajkrfzmfeyo2;
  public static final int snzwbvhh = R.raw.snzwbvhh;
  public static final int sypkb_vrk = R.raw.sypkb_vrk;
  public static final int xodwoyh_ocumtsz_pycvbmkrf = R.raw.xodwoyh_ocumtsz_pycvbmkrf;
  public static final int zsac = R.raw.zsac;

  private RawIds() {}
}
