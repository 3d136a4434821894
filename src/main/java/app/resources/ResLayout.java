/*
 * Holds one layout id, row_promo_apps, in a holder class that cannot be instantiated.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResLayout {
  public static final int row_promo_apps = R.layout.row_promo_apps;

  private ResLayout() {}
}
