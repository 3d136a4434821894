/*
 * Constant holder for three layout ids, copied under the same names from the app's R class.
 */
package layouts;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class LayoutIds {
  public static final int afk_gsa_cgsdgsdg = R.layout.afk_gsa_cgsdgsdg;
  public static final int afk_gsa_jfasw = R.layout.afk_gsa_jfasw;
  public static final int afk_gsa_jfasw_hafva = R.layout.afk_gsa_jfasw_hafva;

  private LayoutIds() {}
}
