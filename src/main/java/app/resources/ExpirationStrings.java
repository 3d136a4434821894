/*
 * Despite the class name, only the first two ids concern expiration; the rest are short time-unit
 * labels and error-notification texts.
 */
package app.resources;

import com.drabedex.hiit.R;

/** Resource ids read by name; each field is the R id of the same name. */
public final class ExpirationStrings {
  public static final int cx_appExpiration_PleaseDownloadLatestAppVersion = R.string.cx_appExpiration_PleaseDownloadLatestAppVersion;
  public static final int cx_appExpiration_ThisAppVersionHasExpired = R.string.cx_appExpiration_ThisAppVersionHasExpired;
  /**
   * Day and hour come as singular and plural pairs, while minutes, seconds and milliseconds have
   * only a plural id here.
   */
  public static final int cx_utils_calendar_short_day = R.string.cx_utils_calendar_short_day;
  public static final int cx_utils_calendar_short_days = R.string.cx_utils_calendar_short_days;
  public static final int cx_utils_calendar_short_hour = R.string.cx_utils_calendar_short_hour;
  public static final int cx_utils_calendar_short_hours = R.string.cx_utils_calendar_short_hours;
  public static final int cx_utils_calendar_short_milliseconds = R.string.cx_utils_calendar_short_milliseconds;
  public static final int cx_utils_calendar_short_minutes = R.string.cx_utils_calendar_short_minutes;
  public static final int cx_utils_calendar_short_seconds = R.string.cx_utils_calendar_short_seconds;
  /**
   * Three error texts: one general application error and two tied to SQL failures, a database
   * error and a disk I/O error.
   */
  public static final int notificationErrorReporter_ApplicationError = R.string.notificationErrorReporter_ApplicationError;
  public static final int notificationErrorReporter_SqlError_DatabaseError = R.string.notificationErrorReporter_SqlError_DatabaseError;
  public static final int notificationErrorReporter_SqlError_DiskIOError = R.string.notificationErrorReporter_SqlError_DiskIOError;

  private ExpirationStrings() {}
}
