/*
 * Reads one schedule row from a Cursor in a fixed column order, and answers which interval pattern
 * applies on the weekday of the entry's start time.
 */
package app.schedule2;

import android.database.Cursor;

import app.tabs.CrashlyticsLogger;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import java.util.Calendar;

import days.DayFlags;

public class ScheduleEntry
{
    public long    id;
    public long    scheduleId;
    public int     workSeconds;
    public int     restSeconds;
    public boolean enabled;
    public int     sortOrder;
    public String  name;
    public long    startTime;
    public boolean repeatable;
    public String[] intervalPatterns;

    public ScheduleEntry(Cursor cursor)
    {
        // Column positions are fixed: 0 id, 1 scheduleId, 2 startTime, 3 workSeconds, 4
        // restSeconds, 5 skipped, 6 enabled. The cursor must project its columns in this order.
        int offset = 0;
        id          = cursor.getLong(offset++);
        scheduleId  = cursor.getLong(offset++);
        startTime = cursor.getLong(offset++);
        workSeconds = cursor.getInt(offset++);
        restSeconds = cursor.getInt(offset++);

        offset++;
        // Only the stored value 1 counts as enabled; any other value gives false.
        enabled     = cursor.getInt(offset++) == 1;
        // Columns after the schedule columns.
        offset = CrashlyticsLogger.SCHEDULE_COLUMNS.length;

        name        = cursor.getString(offset++);
        repeatable  = cursor.getInt(offset++) == 1;
        sortOrder   = cursor.getInt(offset++);

        // The stored pattern string is split against the given template into intervalPatterns.
        intervalPatterns = HiitDefinition.splitDescriptions(cursor.getString(offset++), " #:# #:# #:# #:# #:# #:# ");
    }

    public String getTodayInterval()
    {
        // Anything other than exactly seven patterns is replaced by seven nulls, so the method
        // then returns null.
        if (intervalPatterns == null || intervalPatterns.length != 7)
        {
            intervalPatterns = new String[7];
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // Uses the weekday of startTime, not of the current time. The index must fall in 0 to 6.
        int dayNumber = DayFlags.getDayIndex(calendar, false);

        return intervalPatterns[dayNumber];
    }
}
