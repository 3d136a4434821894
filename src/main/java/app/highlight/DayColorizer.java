/*
 * Colours calendar day views and answers whether a day is selected, using the CalendarView passed
 * at construction.
 */
package app.highlight;

import android.view.View;

import com.drabedex.preference.calendar.CalendarView;

/**
 * Paints day cells of a calendar: a marked cell gets the given colour as its background, an
 * unmarked one loses its background.
 */
public class DayColorizer {

    /**
     * Typed as Object and cast back in isSelected, so only a CalendarView may be stored here.
     */
    public Object owner;

    public DayColorizer(CalendarView calendarView) {
        this.owner = calendarView;
    }

    public void colorize(View view, boolean marked, int color) {
        if (marked) {
            view.setBackgroundColor(color);
        } else {
            // Resource 0 removes the background entirely rather than setting a colour.
            view.setBackgroundResource(0);
        }
    }

    /**
     * Whether the day starting at the given time is one of the calendar's selected days.
     */
    public boolean isSelected(long timeMillis) {
        // Matches on exact milliseconds: the time must equal a stored day start, not merely fall
        // within that day.
        return ((CalendarView) owner).getSelectedDaysList().contains(Long.valueOf(timeMillis));
    }
}
