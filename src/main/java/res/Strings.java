/*
 * Holds string ids named for battery-warning texts, most as a title and summary pair or an on and
 * off pair, each read from R.string when the class initializes.
 */
package res;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class Strings {
  /**
   * Comes first because uppercase 'F' (70) sorts below every lowercase letter, such as the 'b'
   * (98) that starts batteryOptimizationInfo.
   */
  public static final int cx_batteryWarning_Failed = R.string.cx_batteryWarning_Failed;
  public static final int cx_batteryWarning_batteryOptimizationInfo = R.string.cx_batteryWarning_batteryOptimizationInfo;
  /**
   * The summary is a separate id from its title, and both have to exist in R.string or this class
   * fails to compile.
   */
  public static final int cx_batteryWarning_close_app_on_screen_lock = R.string.cx_batteryWarning_close_app_on_screen_lock;
  public static final int cx_batteryWarning_close_app_on_screen_lock_summary = R.string.cx_batteryWarning_close_app_on_screen_lock_summary;
  /**
   * Here the summary is marked by a camel-case Summary suffix rather than _summary, as with two
   * later pairs, so a title name plus _summary does not always give its summary.
   */
  public static final int cx_batteryWarning_deviceSpecificBatterySettings = R.string.cx_batteryWarning_deviceSpecificBatterySettings;
  public static final int cx_batteryWarning_deviceSpecificBatterySettingsSummary = R.string.cx_batteryWarning_deviceSpecificBatterySettingsSummary;
  public static final int cx_batteryWarning_huaweiAppLaunch = R.string.cx_batteryWarning_huaweiAppLaunch;
  public static final int cx_batteryWarning_huaweiAppLaunchSummary = R.string.cx_batteryWarning_huaweiAppLaunchSummary;
  public static final int cx_batteryWarning_lge_summary = R.string.cx_batteryWarning_lge_summary;
  public static final int cx_batteryWarning_lge_title = R.string.cx_batteryWarning_lge_title;
  public static final int cx_batteryWarning_nokia_summary = R.string.cx_batteryWarning_nokia_summary;
  public static final int cx_batteryWarning_nokia_title = R.string.cx_batteryWarning_nokia_title;
  /**
   * The off variant sorts ahead of on: both start with 'o', then 'f' (102) is below 'n' (110); the
   * same holds for saver_off and saver_on below.
   */
  public static final int cx_batteryWarning_optimization_for_app_off = R.string.cx_batteryWarning_optimization_for_app_off;
  public static final int cx_batteryWarning_optimization_for_app_on = R.string.cx_batteryWarning_optimization_for_app_on;
  public static final int cx_batteryWarning_samsungPowerManagement_summary = R.string.cx_batteryWarning_samsungPowerManagement_summary;
  public static final int cx_batteryWarning_samsungPowerManagement_title = R.string.cx_batteryWarning_samsungPowerManagement_title;
  public static final int cx_batteryWarning_samsung_summary = R.string.cx_batteryWarning_samsung_summary;
  public static final int cx_batteryWarning_samsung_title = R.string.cx_batteryWarning_samsung_title;
  public static final int cx_batteryWarning_saver_off = R.string.cx_batteryWarning_saver_off;
  public static final int cx_batteryWarning_saver_on = R.string.cx_batteryWarning_saver_on;
  public static final int cx_batteryWarning_sony_summary = R.string.cx_batteryWarning_sony_summary;
  public static final int cx_batteryWarning_sony_title = R.string.cx_batteryWarning_sony_title;
  public static final int cx_batteryWarning_xiaomi_autostart = R.string.cx_batteryWarning_xiaomi_autostart;
  public static final int cx_batteryWarning_xiaomi_autostart_summary = R.string.cx_batteryWarning_xiaomi_autostart_summary;
  public static final int cx_batteryWarning_xiaomi_backgroundSettings = R.string.cx_batteryWarning_xiaomi_backgroundSettings;
  public static final int cx_batteryWarning_xiaomi_backgroundSettingsSummary = R.string.cx_batteryWarning_xiaomi_backgroundSettingsSummary;

  private Strings() {}
}
