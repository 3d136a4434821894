/*
 * Packs weekdays into the low seven bits of value and turns them into localized names. Each day
 * index maps to a DateFormatSymbols slot, which runs from Sunday 1 to Saturday 7. getDayIndex maps
 * a Calendar back to an index, so both sides need the same startsOnMonday for the bits to line up.
 */
package days;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Weekday bit flags: bit d stands for day index d. With startsOnMonday false, index 0 is Sunday
 * (Calendar.SUNDAY) and 6 is Saturday; with true, index 0 is Monday and 6 is Sunday.
 */
public class DayFlags
{
    public int     value;
    public boolean startsOnMonday;

    public DayFlags(int value, boolean startsOnMonday)
    {
        this.value = value;
        this.startsOnMonday = startsOnMonday;
    }

    /**
     * Flags from one boolean per day index.
     */
    public DayFlags(boolean[] days, boolean startsOnMonday)
    {
        this.startsOnMonday = startsOnMonday;
        for (int d = 0; d < days.length; d++)
            if (days[d]) value |= 1 << d;
    }

    /**
     * The short names of the set days, in day index order, joined by ", ".
     */
    public String getDisplayText()
    {
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        StringBuilder text = new StringBuilder();
        for (int d = 0; d < 7; d++)
        {
            if (!isSet(d)) continue;
            if (text.length() > 0) text.append(", ");
            // With startsOnMonday, d 0 gives 1 % 7 + 1 = 2 (Monday) and d 6 gives 7 % 7 + 1 = 1
            // (Sunday); otherwise the slot is d + 1.
            text.append(weekdays[startsOnMonday ? (d + 1) % 7 + 1 : d + 1]);
        }
        return text.toString();
    }

    public boolean isSet(int day)
    {
        return (value & (1 << day)) != 0;
    }

    public static int getDayIndex(Calendar calendar, boolean startsOnMonday)
    {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1, so with startsOnMonday, Monday (2) gives (2 + 5) % 7 = 0
        // and Sunday (1) gives 6.
        return startsOnMonday ? (dayOfWeek + 5) % 7 : dayOfWeek - 1;
    }

    /**
     * Localized weekday names, entry d for day index d.
     */
    public static String[] getDayNames(boolean startsOnMonday)
    {
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
        String[] names = new String[7];
        for (int d = 0; d < 7; d++)
            names[d] = weekdays[startsOnMonday ? (d + 1) % 7 + 1 : d + 1];
        return names;
    }
}
