/*
 * Gathers drawable ids named for a set of icons, list dividers and a picker button, each assigned
 * from R.drawable when the class initializes.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResDrawable {
  public static final int icon_a6w = R.drawable.icon_a6w;
  public static final int icon_abs = R.drawable.icon_abs;
  public static final int icon_alarmclock = R.drawable.icon_alarmclock;
  public static final int icon_bm = R.drawable.icon_bm;
  public static final int icon_cgc = R.drawable.icon_cgc;
  public static final int icon_chime = R.drawable.icon_chime;
  public static final int icon_hiit = R.drawable.icon_hiit;
  public static final int icon_hw = R.drawable.icon_hw;
  public static final int icon_st = R.drawable.icon_st;
  /**
   * Holds the same R.drawable value as the field of this name in resources.Drawables, because both
   * read the same R field.
   */
  public static final int list_divider_material_dark = R.drawable.list_divider_material_dark;
  public static final int list_divider_material_light = R.drawable.list_divider_material_light;
  public static final int picker_keyboard_btn_left = R.drawable.picker_keyboard_btn_left;

  private ResDrawable() {}
}
