/*
 * Holds three drawable ids; hiit_notification_ic also appears in app.resources.DrawableIds and
 * om_sznlrf_pcsjvaj in app.resources.ids.DrawableIds, each copy naming the same R field.
 */
package app.res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableIds {
  public static final int hiit_notification_ic = R.drawable.hiit_notification_ic;
  public static final int list_divider_material_light = R.drawable.list_divider_material_light;
  public static final int om_sznlrf_pcsjvaj = R.drawable.om_sznlrf_pcsjvaj;

  private DrawableIds() {}
}
