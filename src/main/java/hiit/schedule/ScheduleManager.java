/*
 * Keeps the schedule table in step with a workout definition's weekly days and times.
 * originalFlags and currentFlags hold which weekdays were and are enabled, while timeSettings
 * holds the earlier hour (lengths) and minute (offsets) for each day. scheduleDay compares these
 * per day and then adds, removes or moves rows. Each database method opens its own ScheduleDao and
 * closes dbHelper when it finishes. day indexes every per-day array and is compared with
 * AppSupport.dayColumn(false, ...), so it must use that numbering.
 */
package hiit.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.appcompat.widget.AppSupport;

import app.reporting.IntArrayGroup;
import app.schedule.ScheduleDao;
import app.schedule2.ScheduleEntry;
import com.drabedex.hiit.lib.hiit.HiitDefinition;
import days.DayFlags;
import app.tabs.CrashlyticsLogger;
import settings.AppSettings;

import java.util.Calendar;

public class ScheduleManager {
  /**
   * The fields are declared as Object and cast on each use to HiitDefinition, DayFlags or
   * IntArrayGroup. The methods therefore work only while the fields hold those types, as the first
   * constructor sets them.
   */
  public Object hiitDefinition;
  public Object originalFlags;
  public Object currentFlags;
  public Object timeSettings;

  /**
   * currentFlags comes from the definition's daysOfWeek, and originalFlags from
   * originalTimeSettings.count.
   */
  public ScheduleManager(HiitDefinition hiitDefinition, IntArrayGroup originalTimeSettings) {
    currentFlags = new DayFlags(hiitDefinition.daysOfWeek, false);
    this.hiitDefinition = hiitDefinition;
    timeSettings = originalTimeSettings;
    originalFlags = new DayFlags(originalTimeSettings.count, false);
  }

  public static ScheduleManager instance;

  /**
   * Lazily creates one shared instance under the class lock; later calls ignore ctx and settings
   * and return the first instance.
   */
  public static synchronized ScheduleManager getInstance(Context ctx, AppSettings settings) {
    if (instance == null) {
      instance = new ScheduleManager(ctx, settings);
    }
    return instance;
  }

  public ScheduleManager(Context ctx, AppSettings settings) {
    // The application context is used so the long-lived instance holds no reference to an
    // Activity.
    ctx = ctx.getApplicationContext();
    originalFlags = new OriginalFlagsProvider(ctx, settings);
    currentFlags = new CurrentFlagsProvider(ctx, settings);
    hiitDefinition = new DefinitionProvider(ctx, settings);
    timeSettings = new TimeSettingsProvider(ctx, settings);
  }

  /**
   * Moves every schedule row of this definition whose start falls on the given day (per AppSupport.dayColumn) to
   * the definition's hour and minute for that day.
   */
  public void updateTimes(int day, Context ctx) {
    ScheduleDao db = new ScheduleDao(ctx);
    db.openWritableDatabase();
    long defId = ((HiitDefinition) hiitDefinition).rowId;
    int lengthHour = ((IntArrayGroup) timeSettings).lengths[day];
    int lengthMinutes = ((IntArrayGroup) timeSettings).offsets[day];
    int notifHour = ((HiitDefinition) hiitDefinition).getWeekHours()[day];
    int notifMins = ((HiitDefinition) hiitDefinition).getWeekMinutes()[day];
    Cursor cursor = db.querySchedules("sch_hiitdefid = " + defId);
    // An empty result skips the loop, but the cursor and helper are still closed below.
    if (cursor.moveToFirst()) {
      Calendar time = Calendar.getInstance();
      do {
        ScheduleEntry schedule = new ScheduleEntry(cursor);
        time.setTimeInMillis(schedule.startTime);
        if (AppSupport.dayColumn(false, time) == day) {
          schedule.workSeconds = notifHour;
          schedule.restSeconds = notifMins;
          // Only the time of day changes; the date is kept. Example: a row starting on its day at
          // 07:30 with definition time 18:15 becomes the same date at 18:15.
          time.set(Calendar.HOUR_OF_DAY, notifHour);
          time.set(Calendar.MINUTE, notifMins);
          schedule.startTime = time.getTimeInMillis();
          db.updateSchedule(schedule);
        }
      }
      while (cursor.moveToNext());
    }
    cursor.close();
    db.dbHelper.close();
  }

  public void saveDefinition(Context ctx) {
    ScheduleDao db = new ScheduleDao(ctx);
    db.openWritableDatabase();
    db.addSchedules((HiitDefinition) hiitDefinition);
    db.dbHelper.close();
  }

  public void addSchedules(int day, Context ctx) {
    ScheduleDao db = new ScheduleDao(ctx);
    db.openWritableDatabase();

    long defId = ((HiitDefinition) hiitDefinition).rowId;
    int notifHour = ((HiitDefinition) hiitDefinition).getWeekHours()[day];
    int notifMins = ((HiitDefinition) hiitDefinition).getWeekMinutes()[day];

    // The window ends 30 days from now. The loop starts today at notifHour:notifMins:00.000, even
    // if that time has already passed.
    Calendar lastDate = Calendar.getInstance();
    lastDate.add(Calendar.DAY_OF_MONTH, 30);
    long lastDateTime = lastDate.getTimeInMillis();

    // Insert an entry for every matching weekday within the next 30 days
    Calendar time = Calendar.getInstance();
    time.set(Calendar.HOUR_OF_DAY, notifHour);
    time.set(Calendar.MINUTE, notifMins);
    time.set(Calendar.SECOND, 0);
    time.set(Calendar.MILLISECOND, 0);
    // At most 31 days are checked. Example: it is 10:00 now and the hour is 11, so day 30 at 11:00
    // lies beyond now+30 days and the loop breaks; with an hour of 9, day 30 is still included.
    for (int i = 0; i < 31; i++) {
      if (time.getTimeInMillis() > lastDateTime)
        break;

      // Nothing checks for existing rows, so each call inserts a fresh row for every matching
      // weekday in the window.
      if (AppSupport.dayColumn(false, time) == day) {
        long startTime = time.getTimeInMillis();
        ContentValues row = new ContentValues();
        row.put("sch_hiitdefid", defId);
        row.put("sch_time", startTime);
        row.put("sch_hour", notifHour);
        row.put("sch_minutes", notifMins);

        // A separate Calendar is used so that AppSupport.startOfDay does not change `time`, which the loop keeps
        // advancing.
        Calendar dayTime = Calendar.getInstance();
        dayTime.setTimeInMillis(startTime);
        AppSupport.startOfDay(dayTime);
        row.put("sch_daytime", dayTime.getTimeInMillis());
        row.put("sch_enabled", 1);

        db.database.insert("schedule", null, row);
      }

      time.add(Calendar.DAY_OF_MONTH, 1);
    }

    db.dbHelper.close();
  }

  public void removeSchedules(int day, Context ctx) {
    ScheduleDao db = new ScheduleDao(ctx);
    db.openWritableDatabase();

    long defId = ((HiitDefinition) hiitDefinition).rowId;
    int notifHour = ((HiitDefinition) hiitDefinition).getWeekHours()[day];
    int notifMins = ((HiitDefinition) hiitDefinition).getWeekMinutes()[day];

    // Only rows stored with the definition's current hour and minute for this day are candidates.
    // Rows kept at another time are not matched.
    StringBuilder queryStrBuilder = new StringBuilder();
    queryStrBuilder.append("sch_hiitdefid")
        .append(" = ")
        .append(defId)
        .append(" AND ")
        .append("schedule")
        .append(".")
        .append("sch_hour")
        .append(" = ")
        .append(notifHour)
        .append(" AND ")
        .append("schedule")
        .append(".")
        .append("sch_minutes")
        .append(" = ")
        .append(notifMins);

    Cursor cursor = db.querySchedules(queryStrBuilder.toString());
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        Calendar time = Calendar.getInstance();
        do {
          long rowId = cursor.getLong(0);
          long startTime = cursor.getLong(2);
          int hour = cursor.getInt(3);
          int minutes = cursor.getInt(4);
          int workSeconds = cursor.getInt(CrashlyticsLogger.SCHEDULE_COLUMNS.length + 1);
          int restSeconds = cursor.getInt(CrashlyticsLogger.SCHEDULE_COLUMNS.length + 2);
          HiitDefinition.splitDescriptions(
              cursor.getString(CrashlyticsLogger.SCHEDULE_COLUMNS.length + 3), " #:# #:# #:# #:# #:# #:# ");

          time.setTimeInMillis(startTime);
          int currentDay = AppSupport.dayColumn(false, time);
          // Deletes by _id only the candidates whose start falls on the requested weekday.
          if (currentDay == day) {
            db.database.delete("schedule", "_id = ? ",
                new String[]{Long.toString(rowId)});
          }
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    db.dbHelper.close();
  }

  /**
   * Example: lengths[2]=7 and weekHours[2]=7 are equal, but offsets[2]=30 and weekMinutes[2]=45
   * differ, so the result is true.
   */
  public boolean isTimeChanged(int day) {
    int lengthHour = ((IntArrayGroup) timeSettings).lengths[day];
    int notifHour = ((HiitDefinition) hiitDefinition).getWeekHours()[day];
    if (lengthHour != notifHour)
      return true;
    int lengthMins = ((IntArrayGroup) timeSettings).offsets[day];
    int notifMins = ((HiitDefinition) hiitDefinition).getWeekMinutes()[day];
    if (lengthMins != notifMins)
      return true;
    return false;
  }

  public void applyChange(int day, Context ctx) {
    // Removes rows only when a day went from enabled to disabled. Every other case adds rows,
    // including unchanged flags if this is called directly.
    if (((DayFlags) originalFlags).isSet(day) && !((DayFlags) currentFlags).isSet(day)) {
      removeSchedules(day, ctx);
    } else {
      addSchedules(day, ctx);
    }
  }

  public boolean isDayEnabled(int day) {
    return ((DayFlags) currentFlags).isSet(day);
  }

  public boolean wasDayEnabled(int day) {
    return ((DayFlags) originalFlags).isSet(day);
  }

  /**
   * For a day enabled now: a newly enabled day gets its rows added, a day already enabled gets its
   * rows moved when its time changed.
   */
  public void scheduleDay(int day, Context ctx) {
    // A flag change in either direction goes to applyChange, so a day switched off here has its
    // rows removed. The time check runs only when the flag is unchanged.
    if (isFlagChanged(day)) {
      applyChange(day, ctx);
    } else if (isTimeChanged(day)) {
      updateTimes(day, ctx);
    }
  }

  public void cancelDay(int day, Context ctx) {
    // Removes matching rows whatever the flags say, subject to the same hour and minute match as
    // removeSchedules.
    removeSchedules(day, ctx);
  }

  public boolean isFlagChanged(int day) {

    // True when exactly one of the original and current flags is set for this day.
    return (((DayFlags) originalFlags).isSet(day) != ((DayFlags) currentFlags).isSet(day));
  }
}
