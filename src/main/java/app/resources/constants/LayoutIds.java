/*
 * Holds two layout ids sharing the nsgl_zudyhqht_rxxummq_ stem, ending in skgiq and wdtgqn.
 */
package app.resources.constants;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int nsgl_zudyhqht_rxxummq_skgiq = R.layout.nsgl_zudyhqht_rxxummq_skgiq;
  public static final int nsgl_zudyhqht_rxxummq_wdtgqn = R.layout.nsgl_zudyhqht_rxxummq_wdtgqn;

  private LayoutIds() {}
}
