/*
 * Holds the seven colour values used to paint calendar day cells and weekday names, resolved once
 * at construction from colour resources: either fixed default resources or the resource ids
 * supplied by a CalendarColorScheme. The fields are public and mutable, so later changes are not
 * tied to resources.
 */
package app.calendar;

import android.content.Context;

import com.drabedex.preference.R;

import colors.CalendarColorScheme;

/**
 * Kolorystyka kalendarza.
 */
public class CalendarColors {
    /**
     * Tworzy domyślny zestaw kolorów do kalendarza.
     */
    public CalendarColors(Context context) {
        // getColor here resolves a resource id to an ARGB int without a theme; an unknown id
        // throws Resources.NotFoundException.
        normalDayColor = context.getResources().getColor(R.color.cxCalendar_normalyDay);
        todayColor = context.getResources().getColor(R.color.cxCalendar_todayDay);
        otherDayColor = context.getResources().getColor(R.color.cxCalendar_otherDay);
        passedDayColor = context.getResources().getColor(R.color.cxCalendar_passedDay);
        selectedDayColor = context.getResources().getColor(R.color.cxCalendar_selectedDay);
        repeatedDayColor = context.getResources().getColor(R.color.cxCalendar_repeatedDay);
        weekDayNameColor = context.getResources().getColor(R.color.cxCalendar_weekDayName);
    }

    /**
     * @param context Kontekst aplikacji.
     */
    public CalendarColors(CalendarColorScheme colorScheme, Context context) {
        // Each scheme getter must return a colour resource id, not a colour value, since it is
        // resolved through getColor again.
        normalDayColor = context.getResources().getColor(colorScheme.getNormalDayColor());
        todayColor = context.getResources().getColor(colorScheme.getTodayColor());
        otherDayColor = context.getResources().getColor(colorScheme.getOtherDayColor());
        passedDayColor = context.getResources().getColor(colorScheme.getPassedDayColor());
        selectedDayColor = context.getResources().getColor(colorScheme.getSelectedDayColor());
        repeatedDayColor = context.getResources().getColor(colorScheme.getRepeatedDayColor());
        weekDayNameColor = context.getResources().getColor(colorScheme.getWeekDayNameColor());
    }

    public int normalDayColor;
    public int todayColor;
    public int otherDayColor;
    public int passedDayColor;
    public int selectedDayColor;
    public int repeatedDayColor;
    /**
     * Applied to header cells by CalendarMonthPainter.setUpWeekdayHeader.
     */
    public int weekDayNameColor;
}
