/*
 * Holds the dark and light list-divider drawable ids as constants; the private constructor blocks
 * instances.
 */
package timer;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class DrawableIds {
  public static final int list_divider_material_dark = R.drawable.list_divider_material_dark;
  public static final int list_divider_material_light = R.drawable.list_divider_material_light;

  private DrawableIds() {}
}
