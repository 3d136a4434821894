/*
 * Holds the schedule table's name, schema and column names, and builds its rows. addSchedules
 * walks forward from now through a hiit's enabled weekdays. It inserts one row per day at that
 * day's hour and minute, unless the day already has a row, and it uses sch_daytime, the start of
 * the slot's day, as the key for that check. toContentValues serves updates, and querySchedules
 * reads rows joined to hiit. The database field is set by ScheduleDao's open methods.
 */
package app.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import app.schedule2.ScheduleEntry;

import days.DayFlags;

import java.util.Calendar;

/**
 * Creates and manages the <b>schedule</b> table.
 */
public class ScheduleTable
{
    public static final String TABLE = "schedule";
    /**
     * These hiit columns are appended after schedule.* in the joins of querySchedules and
     * getScheduleById, so each joined row carries the hiit name, enabled flag, total time and week
     * description.
     */
    public static String COLUMNS = "hiit.name, hiit.enabled, hiit.total_time, hiit.weekdescription";
    /**
     * DayTime maps to sch_time, which holds the start instant. DayOfWeek maps to sch_daytime,
     * which holds that instant after AppSupport.startOfDay.
     */
    public static String CREATE_TABLE_SQL = "create table schedule (_id integer primary key autoincrement, sch_hiitdefid integer not null, sch_time integer not null, sch_hour integer not null, sch_minutes integer not null,sch_daytime integer not null, sch_enabled integer not null)";

    public SQLiteDatabase database;
    public Context context;

    public static class Columns
    {
        public static final String Id = "_id";
        public static final String HiitId = "sch_hiitdefid";
        public static final String DayTime = "sch_time";
        public static final String Hour = "sch_hour";
        public static final String Minutes = "sch_minutes";
        public static final String DayOfWeek = "sch_daytime";
        public static final String Enabled = "sch_enabled";
    }

    /**
     * Constructor.
     *
     * @param context context
     */
    public ScheduleTable(Context context)
    {
        this.context = context;
    }

    /**
     * Maps an entry to columns without _id, so an update keeps the row id. scheduleId fills
     * sch_hiitdefid, workSeconds fills sch_hour and restSeconds fills sch_minutes. sch_daytime is
     * recomputed from startTime, so the day key matches the stored instant.
     */
    public static ContentValues toContentValues(ScheduleEntry schedule)
    {
        ContentValues row = new ContentValues();
        row.put(Columns.HiitId, schedule.scheduleId);
        row.put(Columns.DayTime, schedule.startTime);
        row.put(Columns.Hour, schedule.workSeconds);
        row.put(Columns.Minutes, schedule.restSeconds);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(schedule.startTime);
        AppSupport.startOfDay(calendar);
        long dayOfWeek = calendar.getTimeInMillis();

        row.put(Columns.DayOfWeek, dayOfWeek);
        row.put(Columns.Enabled, schedule.enabled ? 1 : 0);
        return row;
    }

    public void addSchedules(HiitDefinition hiit)
    {
        Calendar toPushCalendar = Calendar.getInstance();
        // The upper bound is now plus 30 days. The loop checks it before each search, so the last
        // slot found may lie past it.
        toPushCalendar.add(Calendar.DAY_OF_MONTH, 30);
        long addTill = toPushCalendar.getTimeInMillis();
        toPushCalendar = Calendar.getInstance();
        long hiitId = hiit.rowId;
        toPushCalendar.getTimeInMillis();
        int day = 0;

        while (day < 31 && toPushCalendar.getTimeInMillis() <= addTill)
        {
            long time = toPushCalendar.getTimeInMillis();
            int daysOfWeek = hiit.daysOfWeek;
            int[] hours = hiit.getWeekHours();
            int[] minutes = hiit.getWeekMinutes();

            // If the hour and minute arrays do not both have 7 entries, or no day bits are set,
            // the calendar stays put and nothing is inserted; each pass then just steps one
            // minute.
            if (hours != null && hours.length == 7 && minutes != null && minutes.length == 7)
            {
                int currentDay = DayFlags.getDayIndex(toPushCalendar, false);

                if (daysOfWeek != 0)
                {
                    long _time = toPushCalendar.getTimeInMillis();

                    // Move to the next enabled weekday whose training time is still ahead
                    for (int a = 0; a < 7; a++)
                    {
                        boolean add = false;

                        // Bit currentDay of daysOfWeek marks an enabled day: with currentDay 2 and
                        // daysOfWeek 5, 4 & 5 is 4, so the day is used.
                        if ((1 << currentDay & daysOfWeek) > 0)
                        {
                            add = true;
                        }

                        if (add)
                        {
                            toPushCalendar.set(Calendar.HOUR_OF_DAY, hours[currentDay]);
                            toPushCalendar.set(Calendar.MINUTE, minutes[currentDay]);

                            // Only a time strictly after the search start counts, so the slot
                            // found in the previous pass, now one minute behind, is not picked
                            // again.
                            if (toPushCalendar.getTimeInMillis() > _time)
                            {
                                break;
                            }
                        }

                        // Days that do not match keep the hour and minute last set, since only the
                        // date advances.
                        toPushCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        currentDay = DayFlags.getDayIndex(toPushCalendar, false);
                    }
                }
            }

            // The calendar has moved only if the search moved it. Seconds and milliseconds are
            // cleared so the stored start is a whole minute.
            if (time != toPushCalendar.getTimeInMillis())
            {
                toPushCalendar.set(Calendar.SECOND, 0);
                toPushCalendar.set(Calendar.MILLISECOND, 0);
                long startTime = toPushCalendar.getTimeInMillis();
                int hour = toPushCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = toPushCalendar.get(Calendar.MINUTE);
                boolean enabled = hiit.enabled;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startTime);
                AppSupport.startOfDay(calendar);
                long dayStart = calendar.getTimeInMillis();
                // The duplicate check uses the day start plus the hiit id, so a day that already
                // has a row for this hiit is left as it is, even if its time differs.
                Cursor cursor = database.rawQuery("SELECT " + Columns.Id +
                        " FROM " + TABLE +
                        " WHERE " + Columns.DayOfWeek + " = ? " +
                        " AND " + Columns.HiitId + " = ? ", new String[]{Long.toString(dayStart), Long.toString(hiitId)});
                boolean exists = false;

                if (cursor != null)
                {
                    exists = cursor.moveToFirst();
                    cursor.close();
                }

                if (!exists)
                {
                    ContentValues row = new ContentValues();
                    row.put(Columns.HiitId, hiitId);
                    row.put(Columns.DayTime, startTime);
                    row.put(Columns.Hour, hour);
                    row.put(Columns.Minutes, minute);
                    Calendar startOfDayCalendar = Calendar.getInstance();
                    startOfDayCalendar.setTimeInMillis(startTime);
                    AppSupport.startOfDay(startOfDayCalendar);
                    row.put(Columns.DayOfWeek, startOfDayCalendar.getTimeInMillis());
                    row.put(Columns.Enabled, enabled ? 1 : 0);
                    database.insert(TABLE, null, row);
                }
            }

            // Stepping one minute past the inserted slot makes the next pass find the following
            // enabled day. Example: with Monday and Wednesday at 07:30 and now Monday 08:00, the
            // passes give Wednesday 07:30, then Monday 07:30 a week later.
            toPushCalendar.add(Calendar.MINUTE, 1);
            day++;
        }
    }

    public Cursor querySchedules(String where)
    {
        String sql = "SELECT "
                + TABLE + ".*, "
                + COLUMNS
                + " FROM " + TABLE
                + " JOIN hiit"
                + " ON " + TABLE + "." + Columns.HiitId
                + " = hiit._id";

        // where is appended as raw SQL with no bound arguments; a null or empty where returns
        // every joined row, ordered by start time.
        if (!TextUtils.isEmpty(where))
        {
            sql += " WHERE " + where;
        }

        sql += " ORDER BY " + Columns.DayTime + " ASC";

        return database.rawQuery(sql, null);
    }
}
