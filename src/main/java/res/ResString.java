/*
 * Holds string ids in name and description pairs, each assigned from R.string when the class
 * initializes.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ResString {
  /**
   * Each app_name entry is followed directly by its _description, because adding _description
   * makes a longer name with the same prefix, and that sorts right after it.
   */
  public static final int promo_a6w_app_name = R.string.promo_a6w_app_name;
  public static final int promo_a6w_app_name_description = R.string.promo_a6w_app_name_description;
  public static final int promo_abs_app_name = R.string.promo_abs_app_name;
  public static final int promo_abs_app_name_description = R.string.promo_abs_app_name_description;
  public static final int promo_alarmclock_app_name = R.string.promo_alarmclock_app_name;
  public static final int promo_alarmclock_app_name_description = R.string.promo_alarmclock_app_name_description;
  /**
   * These names do not line up one-to-one with ResDrawable: this string uses bmi, and a later pair
   * uses hourlychime, where the drawables use icon_bm and icon_chime.
   */
  public static final int promo_bmi_app_name = R.string.promo_bmi_app_name;
  public static final int promo_bmi_app_name_description = R.string.promo_bmi_app_name_description;
  public static final int promo_cgc_app_name = R.string.promo_cgc_app_name;
  public static final int promo_cgc_app_name_description = R.string.promo_cgc_app_name_description;
  public static final int promo_hiit_app_name = R.string.promo_hiit_app_name;
  public static final int promo_hiit_app_name_description = R.string.promo_hiit_app_name_description;
  public static final int promo_hourlychime_app_name = R.string.promo_hourlychime_app_name;
  public static final int promo_hourlychime_app_name_description = R.string.promo_hourlychime_app_name_description;
  public static final int promo_hw_app_name = R.string.promo_hw_app_name;
  public static final int promo_hw_app_name_description = R.string.promo_hw_app_name_description;
  public static final int promo_st_app_name = R.string.promo_st_app_name;
  public static final int promo_st_app_name_description = R.string.promo_st_app_name_description;

  private ResString() {}
}
