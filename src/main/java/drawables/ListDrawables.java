/*
 * Constant holder for one drawable id, list_divider_material_light, from the app's R class.
 */
package drawables;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ListDrawables {
  public static final int list_divider_material_light = R.drawable.list_divider_material_light;

  private ListDrawables() {}
}
