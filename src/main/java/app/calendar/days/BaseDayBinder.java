/*
 * Base for day-cell binders: subclasses set text, color and a click listener, then call
 * applyDayState, which either marks the day selected or hands it to EventDayBinder for repeat-rule
 * coloring. The listeners read the CalendarDay tagged on the clicked view and ignore untagged
 * views. Toggle and clear pass the day to the calendar's range helper, while select flips the
 * selection itself and keeps CalendarView's selected-day set matching the color.
 */
package app.calendar.days;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import app.calendar.CalendarDay;
import app.highlight.DayColorizer;
import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

public abstract class BaseDayBinder {
  public CalendarView calendarView;
  public DayColorizer dayColorizer;
  public EventDayBinder eventBinder;
  /**
   * Taken once at construction, after the calendar passes through AppSupport.startOfDay. bindCurrentMonthDay
   * compares it for equality with a value built the same way, so both sides must keep going
   * through that call.
   */
  public long todayMillis;

  public BaseDayBinder(boolean forPreview, CalendarView calendarView) {
    this.calendarView = calendarView;
    Calendar calendar = Calendar.getInstance();
    AppSupport.startOfDay(calendar);
    calendarView.getContext();
    todayMillis = calendar.getTimeInMillis();
    dayColorizer = new DayColorizer(calendarView);
    eventBinder = new EventDayBinder(calendarView);
  }

  public View.OnClickListener toggleClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      CalendarDay calendarDay = (CalendarDay) view.getTag();
      if (calendarDay == null) return;
      // passed becomes the opposite of repeated, so a repeated day reaches the range helper with
      // passed false and any other day with passed true.
      calendarDay.passed = !calendarDay.repeated;
      calendarView.rangeHelper.onDayClicked(calendarDay);
    }
  };

  public View.OnClickListener clearClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      CalendarDay calendarDay = (CalendarDay) view.getTag();
      if (calendarDay == null) return;
      // Only repeated days are acted on, clearing passed before notifying the range helper; other
      // days are left untouched.
      if (calendarDay.repeated) {
        calendarDay.passed = false;
        calendarView.rangeHelper.onDayClicked(calendarDay);
      }
    }
  };

  public View.OnClickListener selectClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      CalendarDay calendarDay = (CalendarDay) view.getTag();
      if (calendarDay == null) return;
      // Flips repeated and copies the new value into passed; the color and the selected-day set
      // then follow that new value.
      calendarDay.passed = calendarDay.repeated = !calendarDay.repeated;
      dayColorizer.colorize(view, calendarDay.repeated, ((CalendarView) dayColorizer.owner).getCalendarColors().selectedDayColor);
      if (calendarDay.repeated) {
        calendarView.addSelectedDay(Long.valueOf(calendarDay.timeMillis));
      } else {
        calendarView.removeSelectedDay(Long.valueOf(calendarDay.timeMillis));
      }
    }
  };

  public void applyDayState(CalendarDay calendarDay, TextView dayView, long todayMillis) {
    // An explicit selection wins over repeat rules; otherwise repeated is reset here and
    // EventDayBinder may set it again from the rules.
    if (dayColorizer.isSelected(calendarDay.timeMillis)) {
      calendarDay.repeated = true;
      dayColorizer.colorize(dayView, true, ((CalendarView) dayColorizer.owner).getCalendarColors().selectedDayColor);
    } else {
      calendarDay.repeated = false;
      eventBinder.applyEventState(calendarDay, todayMillis);
    }
  }
}
