/*
 * Fills one current-month day cell: a 20sp day number, then a color and listener chosen by
 * comparing the date with the passed-in todayMillis. It then registers the cell in the calendar's
 * day array, applies a today highlight, and finally takes the selection or repeat state from
 * applyDayState.
 */
package app.calendar.days;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import app.calendar.CalendarDay;
import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

public class CurrentMonthDayBinder extends BaseDayBinder {

  public CurrentMonthDayBinder(boolean forPreview, CalendarView calendarView) {
    super(forPreview, calendarView);
  }

  public void bindCurrentMonthDay(TextView dayView, long timeMillis, long todayMillis) {
    AppSupport.formatDate(timeMillis, calendarView.getContext());

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    CalendarDay calendarDay = new CalendarDay(dayOfMonth, timeMillis);
    dayView.setText(Integer.toString(dayOfMonth));
    dayView.setBackgroundResource(0);
    dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

    // Inclusive, unlike the other-month binder: a day starting exactly at todayMillis counts as
    // upcoming and gets the toggle listener.
    if (timeMillis >= todayMillis) {
      dayView.setTextColor(calendarView.getCalendarColors().normalDayColor);
      dayView.setOnClickListener(toggleClickListener);
    } else {
      dayView.setTextColor(calendarView.getCalendarColors().passedDayColor);
      dayView.setOnClickListener(clearClickListener);
    }

    // Day 1 lands at index 0 and day 31 at index 30.
    calendarView.getCalendarDays()[dayOfMonth - 1] = dayView;

    Calendar todayCalendar = Calendar.getInstance();
    todayCalendar.setTimeInMillis(timeMillis);
    AppSupport.startOfDay(todayCalendar);
    // Compares against the field, not the parameter of the same name; the date is reduced to start
    // of day first, so any time on today's date matches.
    if (this.todayMillis == todayCalendar.getTimeInMillis()) {
      dayView.setTextColor(calendarView.getCalendarColors().todayColor);
    }

    applyDayState(calendarDay, dayView, todayMillis);
    dayView.setTag(calendarDay);
  }
}
