/*
 * Holds the layout ids for the ads-consent activity and for the app-translate list and its items,
 * each copied from R.layout when the class initializes.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Layouts {
  public static final int cx_ads_consent_activity = R.layout.cx_ads_consent_activity;
  public static final int cx_app_translate = R.layout.cx_app_translate;
  public static final int cx_app_translate_item = R.layout.cx_app_translate_item;

  private Layouts() {}
}
