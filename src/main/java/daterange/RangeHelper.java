/*
 * Adds or removes the clicked day in the calendar's selection, depending on the day's passed flag.
 * After each click it copies the first and last entries of the selected-day list into bounds, and
 * then repaints the days. An empty selection sets both bounds to 0.
 */
package daterange;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;
import java.util.List;

import androidx.appcompat.widget.AppSupport;
import app.calendar.CalendarDay;

/**
 * Keeps the first and last selected day of a calendar and applies day clicks: a day whose passed
 * flag is set is added to the selection, any other is removed.
 */
public class RangeHelper {

    public static class Bounds {
        /** 0 while unset. */
        public long min;
        public long max;
    }

    public final CalendarView calendarView;
    public final Bounds bounds = new Bounds();

    public RangeHelper(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    /** Start of today. */
    public long getTodayMillis() {
        Calendar calendar = Calendar.getInstance();
        AppSupport.startOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    public void onDayClicked(CalendarDay calendarDay) {
        // A day with passed set is added; any other day is removed.
        if (calendarDay.passed) {
            calendarView.addSelectedDay(calendarDay.timeMillis);
        } else {
            calendarView.removeSelectedDay(calendarDay.timeMillis);
        }
        List<Long> days = calendarView.getSelectedDaysList();
        // The bounds are the list's first and last entries as the calendar returns them; with one
        // day selected, min and max are equal.
        bounds.min = days.isEmpty() ? 0L : days.get(0).longValue();
        bounds.max = days.isEmpty() ? 0L : days.get(days.size() - 1).longValue();
        // Repainting comes last, after the selection and bounds are updated.
        calendarView.updateDayPainters();
    }
}
