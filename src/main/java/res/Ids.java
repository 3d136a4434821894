/*
 * Collects view ids named for battery-warning screens as constants, each assigned straight from
 * the matching R.id field when the class initializes.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Ids {
  /**
   * Each constant's name has to match an R.id field exactly as spelled, because the initializer
   * reads R.id by that name; renaming the id in a layout breaks compilation here rather than at
   * run time.
   */
  public static final int battery_waring_not_optimized = R.id.battery_waring_not_optimized;
  public static final int battery_waring_not_optimized_icon = R.id.battery_waring_not_optimized_icon;
  public static final int battery_waring_not_optimized_message = R.id.battery_waring_not_optimized_message;
  public static final int battery_waring_not_optimized_settings = R.id.battery_waring_not_optimized_settings;
  public static final int battery_waring_saver = R.id.battery_waring_saver;
  public static final int battery_waring_saver_divider = R.id.battery_waring_saver_divider;
  public static final int battery_waring_saver_icon = R.id.battery_waring_saver_icon;
  public static final int battery_waring_saver_message = R.id.battery_waring_saver_message;
  public static final int battery_waring_saver_settings = R.id.battery_waring_saver_settings;
  /**
   * Fields run in character-code order, which puts additionalSettings before additional_actionIcon
   * because 'S' (83) sorts below '_' (95).
   */
  public static final int cxBatteryWarning_additionalSettings = R.id.cxBatteryWarning_additionalSettings;
  public static final int cxBatteryWarning_additional_actionIcon = R.id.cxBatteryWarning_additional_actionIcon;
  public static final int cxBatteryWarning_additional_description = R.id.cxBatteryWarning_additional_description;
  public static final int cxBatteryWarning_additional_lay = R.id.cxBatteryWarning_additional_lay;
  public static final int cxBatteryWarning_additional_stateIcon = R.id.cxBatteryWarning_additional_stateIcon;
  public static final int cxBatteryWarning_additional_title = R.id.cxBatteryWarning_additional_title;

  private Ids() {}
}
