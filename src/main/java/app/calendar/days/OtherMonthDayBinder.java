/*
 * Fills one cell for a day from an adjacent month: smaller 14sp text, then a color and listener
 * from comparing the date with todayMillis. It registers the cell in the calendar's previous-days
 * array and takes its state from applyDayState; no today highlight is applied.
 */
package app.calendar.days;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import app.calendar.CalendarDay;
import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

public class OtherMonthDayBinder extends BaseDayBinder {

  public OtherMonthDayBinder(boolean forPreview, CalendarView calendarView) {
    super(forPreview, calendarView);
  }

  public void bindOtherMonthDay(TextView dayView, long timeMillis, long todayMillis) {
    AppSupport.formatDate(timeMillis, calendarView.getContext());

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(timeMillis);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    dayView.setBackgroundResource(0);
    dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

    // Strict comparison: a day exactly at todayMillis counts as past and gets clearClickListener,
    // unlike the current-month binder.
    if (timeMillis > todayMillis) {
      dayView.setTextColor(calendarView.getCalendarColors().normalDayColor);
      dayView.setOnClickListener(toggleClickListener);
    } else {
      dayView.setTextColor(calendarView.getCalendarColors().otherDayColor);
      dayView.setOnClickListener(clearClickListener);
    }

    CalendarDay calendarDay = new CalendarDay(dayOfMonth, timeMillis);
    calendarDay.selected = false;
    // Indexed by day of month, so day 1 goes to index 0.
    calendarView.getPreviousCalendarDays()[dayOfMonth - 1] = dayView;

    applyDayState(calendarDay, dayView, todayMillis);
    dayView.setTag(calendarDay);
    dayView.setText(Integer.toString(dayOfMonth));
  }
}
