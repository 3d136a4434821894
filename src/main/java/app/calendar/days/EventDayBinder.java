/*
 * Colors a day cell from the calendar's repeat rules: it finds the cell for the day, picks one
 * matching rule result, then sets both the color and calendarDay.repeated.
 * BaseDayBinder.applyDayState calls it only for days that are not explicitly selected.
 */
package app.calendar.days;

import android.widget.TextView;

import app.calendar.CalendarDay;
import app.calendar.CalendarDayException;
import app.highlight.DayColorizer;
import com.drabedex.preference.calendar.CalendarView;

import app.recurrence.RepeatResult;
import app.recurrence.RepeatRule;

import java.util.Calendar;
import java.util.List;

public class EventDayBinder extends DayColorizer {

  static {
    // Reading the static field makes sure CalendarView is initialized.
    int firstDayOfWeek = CalendarView.defaultValue;
  }

  public EventDayBinder(CalendarView calendarView) {
    super(calendarView);
  }

  public void applyEventState(CalendarDay calendarDay, long todayMillis) {
    TextView dayView;
    try {
      dayView = ((CalendarView) owner).getDayViewForTag(calendarDay);
    } catch (CalendarDayException e) {
      // With no view for this day, nothing is colored and repeated keeps the value the caller set.
      return;
    }

    dayView.setBackgroundResource(0);

    long timeMillis = calendarDay.timeMillis;
    RepeatResult matchResult = new RepeatResult();
    List<RepeatRule> repeatRules = ((CalendarView) owner).getRepeatedDays();

    if (repeatRules.size() != 0) {
      RepeatResult lastMatch = null;
      // The first result with nearAnchor ends the search; otherwise the last matching rule's
      // result is kept, and with no match a new RepeatResult is used. Example: rules A (matches),
      // B (matches, nearAnchor) and C (matches) yield B, while A and C alone yield C.
      for (int i = 0; i < repeatRules.size(); i++) {
        RepeatRule repeatRule = repeatRules.get(i);
        RepeatResult matchResult2 = repeatRule.evaluate(timeMillis);
        if (matchResult2.matches) {
          lastMatch = matchResult2;
          if (matchResult2.nearAnchor) {
            matchResult = matchResult2;
            break;
          }
        }
      }

      matchResult = lastMatch != null ? lastMatch : new RepeatResult();
    }

    Calendar.getInstance().setTimeInMillis(calendarDay.timeMillis);

    if (matchResult.nearAnchor) {
      colorize(dayView, true, ((CalendarView) owner).getCalendarColors().selectedDayColor);
      calendarDay.repeated = true;
    } else if (calendarDay.timeMillis <= 3600000L + todayMillis) {
      colorize(dayView, false, ((CalendarView) owner).getCalendarColors().selectedDayColor);
      calendarDay.repeated = false;
    } else if (matchResult.matches) {
      if (matchResult.nearAnchor) {
        colorize(dayView, true, ((CalendarView) owner).getCalendarColors().selectedDayColor);
      } else {
        colorize(dayView, true, ((CalendarView) owner).getCalendarColors().repeatedDayColor);
      }
      calendarDay.repeated = true;
    } else {
      colorize(dayView, false, ((CalendarView) owner).getCalendarColors().selectedDayColor);
      calendarDay.repeated = false;
    }
  }
}
