/*
 * Holds three layout ids; nsgl_lrz_nobekpuk_bsv extends nsgl_lrz_nobekpuk but is a separate layout
 * file, not a qualifier variant of it.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int nsgl_lrz_nobekpuk = R.layout.nsgl_lrz_nobekpuk;
  public static final int nsgl_lrz_nobekpuk_bsv = R.layout.nsgl_lrz_nobekpuk_bsv;
  public static final int nsgl_zudyhqht_zmodugoerxl_ewhlydro = R.layout.nsgl_zudyhqht_zmodugoerxl_ewhlydro;

  private LayoutIds() {}
}
