/*
 * Holds a list divider and two picker foreground ids; list_divider_material_light equals
 * res.ResDrawable's field of that name.
 */
package resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Drawables {
  public static final int list_divider_material_light = R.drawable.list_divider_material_light;
  public static final int picker_horizontal_foreground = R.drawable.picker_horizontal_foreground;
  public static final int picker_vertical_foreground = R.drawable.picker_vertical_foreground;

  private Drawables() {}
}
