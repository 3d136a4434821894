/*
 * Gathers six array resource ids in one holder; the private constructor blocks instances, so the
 * ids are only ever read as static fields, such as ArrayIds.gebalDhost.
 */
package app.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ArrayIds {
  public static final int byjmjyTbhz = R.array.byjmjyTbhz;
  public static final int byjmjyTbhzVulbzb = R.array.byjmjyTbhzVulbzb;
  public static final int crgkqfhTaxwSobimy = R.array.crgkqfhTaxwSobimy;
  public static final int cypclowSlvsys = R.array.cypclowSlvsys;
  public static final int gebalDhost = R.array.gebalDhost;
  public static final int gebalDhostVulbzb = R.array.gebalDhostVulbzb;

  private ArrayIds() {}
}
