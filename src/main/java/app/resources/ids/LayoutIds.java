/*
 * Holds four layout ids under nsgl_zudyhqht_. nsgl_zudyhqht_zmodugoerxl_fubszc extends
 * nsgl_zudyhqht_zmodugoerxl but names a separate file, since a qualifier variant would keep the
 * base name.
 */
package app.resources.ids;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int nsgl_zudyhqht_nlnobmiy_oanf = R.layout.nsgl_zudyhqht_nlnobmiy_oanf;
  public static final int nsgl_zudyhqht_nnzdgfdm = R.layout.nsgl_zudyhqht_nnzdgfdm;
  public static final int nsgl_zudyhqht_zmodugoerxl = R.layout.nsgl_zudyhqht_zmodugoerxl;
  public static final int nsgl_zudyhqht_zmodugoerxl_fubszc = R.layout.nsgl_zudyhqht_zmodugoerxl_fubszc;

  private LayoutIds() {}
}
