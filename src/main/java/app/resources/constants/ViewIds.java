/*
 * Holds seven view ids under the cypclow_ prefix, five of them sharing cypclow_lsf. findViewById
 * returns null for any of them if the current layout lacks that id.
 */
package app.resources.constants;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ViewIds {
  public static final int cypclow_hmaarlnbLkwgrn = R.id.cypclow_hmaarlnbLkwgrn;
  public static final int cypclow_lsfElhkbknTajyVddpq = R.id.cypclow_lsfElhkbknTajyVddpq;
  public static final int cypclow_lsfRobim = R.id.cypclow_lsfRobim;
  public static final int cypclow_lsfRobimVkjmb = R.id.cypclow_lsfRobimVkjmb;
  public static final int cypclow_lsfTitz = R.id.cypclow_lsfTitz;
  public static final int cypclow_lsfToavuTskw = R.id.cypclow_lsfToavuTskw;
  public static final int cypclow_tvdPrvbakcq = R.id.cypclow_tvdPrvbakcq;

  private ViewIds() {}
}
