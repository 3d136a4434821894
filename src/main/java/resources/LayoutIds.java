/*
 * Holds two layout ids sharing the nsgl_zudyhqht_nnzdgfdm_ prefix; esxwopyzbzypw precedes xa in
 * character order.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int nsgl_zudyhqht_nnzdgfdm_esxwopyzbzypw = R.layout.nsgl_zudyhqht_nnzdgfdm_esxwopyzbzypw;
  public static final int nsgl_zudyhqht_nnzdgfdm_xa = R.layout.nsgl_zudyhqht_nnzdgfdm_xa;

  private LayoutIds() {}
}
