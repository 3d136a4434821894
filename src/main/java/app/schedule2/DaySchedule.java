/*
 * Header for one day of a schedule. From a timestamp it picks the weekday name out of the given
 * array using DayFlags.getDayIndex. It also builds a "day month" label from the default locale's
 * month names. entries starts empty for callers to fill.
 */
package app.schedule2;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import days.DayFlags;

public class DaySchedule
{
    public String       dayName;
    public String       dateLabel;
    public List<ScheduleEntry>  entries;

    public DaySchedule(long time, String[] dayNames, Context context)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        dayName = dayNames[DayFlags.getDayIndex(cal, false)];

        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.getDefault());

        // For example, 5 March in an English locale gives "5 March".
        dateLabel = Integer.toString(cal.get(Calendar.DAY_OF_MONTH)) + " " +
                    dateFormatSymbols.getMonths()[cal.get(Calendar.MONTH)];

        entries = new ArrayList<>();
    }
}
