/*
 * Holds three layout ids sharing the nsgl_zudyhqht_ prefix; each right-hand name must match its
 * layout resource exactly, since R fields are generated from resource names.
 */
package app.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int nsgl_zudyhqht_nnzdgfdm_wln = R.layout.nsgl_zudyhqht_nnzdgfdm_wln;
  public static final int nsgl_zudyhqht_nnzdgfdm_zzdenll = R.layout.nsgl_zudyhqht_nnzdgfdm_zzdenll;
  public static final int nsgl_zudyhqht_rxxummqmolko = R.layout.nsgl_zudyhqht_rxxummqmolko;

  private LayoutIds() {}
}
