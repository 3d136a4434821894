/*
 * Shows one month of days in a table with back and forward arrows, and keeps a list of selected
 * days as epoch millis plus a list of repeat rules built from them. Month navigation moves
 * currentCalendar, which the constructor pins to day 1 at start of day. It then mirrors the
 * calendar's month and year into fields, and CalendarMonthPainter rebuilds the grid while the
 * title is refreshed. Day cells are TextViews in two arrays, one for the shown month and one for
 * days outside it, each tagged with a CalendarDay. The helpers here resolve tags and cells by day
 * number, and markSelectedDays repaints selected cells through DayColorizer.
 */
package com.drabedex.preference.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.preference.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.calendar.CalendarColors;
import app.calendar.CalendarDay;
import app.calendar.CalendarDayException;
import app.calendar.CalendarMonthPainter;
import colors.CalendarColorScheme;
import daterange.RangeHelper;
import app.calendar.days.CurrentMonthDayBinder;
import app.calendar.days.EventDayBinder;
import app.calendar.days.OtherMonthDayBinder;
import app.highlight.DayColorizer;
import app.recurrence.DayRepeatRule;
import app.recurrence.MonthRepeatRule;
import app.recurrence.RepeatRule;
import selection.SelectableDay;

public class CalendarView extends LinearLayout {

    /**
     * Steps back one month; Calendar.add carries the year, so January minus one month gives
     * December of the prior year, and month and year are re-read from it. Because the calendar
     * sits on day 1, the step never has to clamp a day such as the 31st.
     */
    public View.OnClickListener previousMonthListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentCalendar.add(Calendar.MONTH, -1);
            month = currentCalendar.get(Calendar.MONTH);
            year = currentCalendar.get(Calendar.YEAR);
            monthGridBuilder.updateMonth(currentCalendar);
            setMonthName(currentCalendar);
        }
    };
    /**
     * Same as the back arrow but forward: December plus one month gives January of the next year.
     */
    public View.OnClickListener nextMonthListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentCalendar.add(Calendar.MONTH, 1);
            month = currentCalendar.get(Calendar.MONTH);
            year = currentCalendar.get(Calendar.YEAR);
            monthGridBuilder.updateMonth(currentCalendar);
			setMonthName(currentCalendar);
        }
    };
    public LinearLayout calendarLayout;
    public TableLayout calendarTable;
    public TextView monthTitle;
    /**
     * Cells of the shown month at index day - 1, supplied from outside through setCalendarDays.
     */
    public TextView[] calendarDays;
    /**
     * setSelectedDays stores these at start of day, and the getters sort this list in place.
     */
    public List<Long> selectedDays;
    /**
     * Holds one rule per added day, of the kind selectionMode picks in addRepeatedDays;
     * removeSelectedDay drops rules by testing them against times.
     */
    public List<RepeatRule> repeatedDays;
    public int initialYear;
    public int initialMonth;
    /**
     * month and year follow currentCalendar after each navigation step; markSelectedDays compares
     * a day's month with month to choose the cell array.
     */
    public int month;
    public int year;
    public Calendar currentCalendar;
    public CurrentMonthDayBinder currentMonthDayPainter;
    public OtherMonthDayBinder otherMonthDayPainter;
    public EventDayBinder dayMarker;
    /**
     * Cells for days outside the shown month at index day - 1, used when the in-shown-month flag
     * is false.
     */
    public TextView[] previousCalendarDays;
	/**
	 * 1 builds day rules and 2 month rules in addRepeatedDays; any other value adds no rules.
	 */
	public int selectionMode = 1;
	public static final int defaultValue;
    public CalendarColors calendarColors;
    public CalendarMonthPainter monthGridBuilder;
    public RangeHelper rangeHelper;
    public DayColorizer dayUpdater;

    static {
        defaultValue = 0;
    }

    public CalendarView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        setOrientation(VERTICAL);
        selectedDays = new ArrayList<>();
        repeatedDays = new ArrayList<>();
        // Inflates into this view with attach set to true, so the returned root is this
        // LinearLayout and the lookups below search it.
        calendarLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.preference_control_calendar, this, true);
        calendarTable = calendarLayout.findViewById(R.id.calendar_layCalendar);

        ((ImageView) calendarLayout.findViewById(R.id.calendar_imgBack))
                .setOnClickListener(previousMonthListener);
        ((ImageView) calendarLayout.findViewById(R.id.calendar_imgForward))
                .setOnClickListener(nextMonthListener);

        monthTitle = calendarLayout.findViewById(R.id.calendar_txtMonth);
        currentCalendar = Calendar.getInstance();
        calendarColors = new CalendarColors(getContext());
        currentMonthDayPainter = new CurrentMonthDayBinder(false, this);
        otherMonthDayPainter = new OtherMonthDayBinder(false, this);
        dayUpdater = new DayColorizer(this);
        dayMarker = new EventDayBinder(this);
        monthGridBuilder = new CalendarMonthPainter(false, this);
        rangeHelper = new RangeHelper(this);
        // The title is set before the calendar moves to day 1; it shows only month and year, so
        // the move does not change it.
        setMonthName(currentCalendar);
        currentCalendar.get(Calendar.DAY_OF_MONTH);
        initialYear = currentCalendar.get(Calendar.YEAR);
        initialMonth = currentCalendar.get(Calendar.MONTH);
        year = initialYear;
        month = initialMonth;
		// Pinning to day 1 at start of day before the grid is built lets the arrows add whole
		// months without day clamping.
		currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
		AppSupport.startOfDay(currentCalendar);
        // Builds the weekday header first, then the day cells for the month held in
        // currentCalendar.
        monthGridBuilder.setUpWeekdayHeader();
        monthGridBuilder.updateMonth(currentCalendar);
    }

	/**
	 * Static bridge that lets other classes refresh the private title.
	 */
	public static  void applyMonthName(CalendarView paramCalendarView,
									   Calendar paramCalendar) {
		paramCalendarView.setMonthName(paramCalendar);
	}

    private void setMonthName(Calendar paramCalendar) {
        // LLLL is the stand-alone month name, so the title is the month name followed by a
        // four-digit year in the default locale.
        SimpleDateFormat dt = new SimpleDateFormat("LLLL yyyy");
        monthTitle.setText(dt.format(new Date(paramCalendar.getTimeInMillis())));
    }

	/**
	 * Wraps each given time in a rule, with defaultValue 0 as the second argument; rules are
	 * appended, so a caller that replaces the selection clears repeatedDays first.
	 */
	public final void addRepeatedDays(long[] daysToRepeat) {
		if (selectionMode == 1) {
			for (int i = 0; i < daysToRepeat.length; i++) {
				repeatedDays.add(new DayRepeatRule(daysToRepeat[i], defaultValue));
			}
        } else
		if (selectionMode == 2) {
			for (int i = 0; i < daysToRepeat.length; i++) {
				repeatedDays.add(new MonthRepeatRule(daysToRepeat[i], defaultValue));
			}
		}
	}

	/**
	 * Each selected time that dayUpdater.isSelected accepts has its cell found by day of month.
	 * The lookup uses the shown-month array when the time's month equals month, and the other
	 * array otherwise. A cell is painted only when its tag is not enabled and its timeMillis
	 * equals the stored value to the millisecond.
	 */
	public final void markSelectedDays() {
		for (int i = 0; i < selectedDays.size(); i++) {
			if (dayUpdater.isSelected(selectedDays.get(i).longValue())) {
				long dayMillis = selectedDays.get(i).longValue();
				int selectedColor = getCalendarColors().selectedDayColor;
				Calendar dayCalendar = Calendar.getInstance();
				dayCalendar.setTimeInMillis(dayMillis);
				int dayOfMonth = dayCalendar.get(Calendar.DAY_OF_MONTH);
				boolean inShownMonth;
				if (((CalendarView) dayUpdater.owner).month == dayCalendar.get(Calendar.MONTH)) {
					inShownMonth = true;
				} else {
					inShownMonth = false;
				}
				CalendarDay day = ((CalendarView) dayUpdater.owner).getDayTag(dayOfMonth, inShownMonth);
				if (!day.enabled && day.timeMillis == dayMillis) {
					// selected doubles as the array flag getDayViewForTag reads, so the cell is
					// fetched from the same array the tag came from.
					day.selected = inShownMonth;
					day.passed = false;
					day.repeated = true;
					try {
						dayUpdater.colorize(((CalendarView) dayUpdater.owner).getDayViewForTag(day), true, selectedColor);
					} catch (CalendarDayException e) {
						// the day has no cell to paint
					}
				}
			}
		}
	}

    /**
     * Duplicates are ignored by boxed-value equality, and a new day gets one repeat rule. Unlike
     * setSelectedDays, the time is not moved to start of day and the range bounds are left as they
     * are.
     */
    public void addSelectedDay(long millis) {
        if (selectedDays.contains(Long.valueOf(millis))) {
			return;
		}
        selectedDays.add(Long.valueOf(millis));
        addRepeatedDays(new long[]{millis});
    }

	public CurrentMonthDayBinder getCurrentMonthDayPainter() {
        return currentMonthDayPainter;
    }

    public OtherMonthDayBinder getOtherMonthDayPainter() {
        return otherMonthDayPainter;
    }

    /**
     * The valid range is 1 to Calendar.getMaximum, which is 31 for the Gregorian calendar, not the
     * shown month's length; empty slots also throw.
     */
    public TextView getPreviousMonthDay(int paramInt)
	throws CalendarDayException {
        if ((paramInt <= 0) || (paramInt > currentCalendar.getMaximum(Calendar.DAY_OF_MONTH))) {
			throw new CalendarDayException(paramInt);
		}
        TextView localTextView = previousCalendarDays[(paramInt - 1)];
        if (localTextView == null) {
			throw new CalendarDayException(paramInt);
		}
        return localTextView;
    }

    /**
     * Unlike getPreviousMonthDay, the bound is the shown month's real length, so day 29 throws for
     * a 28-day February.
     */
    public TextView getCurrentMonthDay(int paramInt)
	throws CalendarDayException {
        if ((paramInt <= 0) || (paramInt > currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))) {
			throw new CalendarDayException(paramInt);
		}
        TextView localTextView = calendarDays[(paramInt - 1)];
        if (localTextView == null) {
			throw new CalendarDayException(paramInt);
		}
        return localTextView;
    }

    public CalendarColors getCalendarColors() {
        return calendarColors;
    }

    public TextView[] getPreviousCalendarDays() {
        return previousCalendarDays;
    }

    public void setPreviousCalendarDays(TextView[] paramArrayOfTextView) {
        previousCalendarDays = paramArrayOfTextView;
    }

    public TextView[] getCalendarDays() {
        return calendarDays;
    }

    public void setCalendarDays(TextView[] paramArrayOfTextView) {
        calendarDays = paramArrayOfTextView;
    }

    /**
     * Reads the shown-month array when the flag is true and the other array otherwise.
     * Out-of-range days, empty slots and untagged cells all return a fresh CalendarDay(true)
     * instead of throwing, so callers looping to 31 need no bounds checks.
     */
    public CalendarDay getDayTag(int paramInt, boolean paramBoolean) {
        TextView localTextView;
        try {
			if (paramBoolean) {
				localTextView = getCurrentMonthDay(paramInt);
			} else {
				localTextView = getPreviousMonthDay(paramInt);
			}
		} catch (CalendarDayException e) {
			return new CalendarDay(true);
		}
		CalendarDay localCalendarDay = (CalendarDay)localTextView.getTag();
        if (localCalendarDay == null) {
			localCalendarDay = new CalendarDay(true);
		}
        return localCalendarDay;
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    /**
     * Throws for an enabled tag; otherwise selected picks the shown-month array over the other
     * one, and dayIndex is the 1-based day passed to the range-checked getters.
     */
    public TextView getDayViewForTag(CalendarDay paramCalendarDay)
	throws CalendarDayException {
        if (paramCalendarDay.enabled) {
			throw new CalendarDayException(0);
		}
        TextView localTextView;
		if (paramCalendarDay.selected) {
			localTextView = getCurrentMonthDay(paramCalendarDay.dayIndex);
		} else {
			localTextView = getPreviousMonthDay(paramCalendarDay.dayIndex);
		}
		return localTextView;
    }

    /**
     * Sorts the live list in place before copying it, so the result is ascending and the list
     * itself stays sorted.
     */
    public long[] getSelectedDays() {
        if (selectedDays == null) {
			return new long[0];
		}
        Collections.sort(selectedDays);
        if (selectedDays == null) {
			return new long[0];
		}
        long[] arrayOfLong = new long[selectedDays.size()];
        for (int i = 0; i < arrayOfLong.length; i++) {
			arrayOfLong[i] = selectedDays.get(i).longValue();
		}
        return arrayOfLong;
    }

    /**
     * Returns the list itself, sorted in place, so changes made by the caller change this view's
     * selection.
     */
    public List<Long> getSelectedDaysList() {
        if (selectedDays == null) {
			return new ArrayList<>();
		}
        Collections.sort(selectedDays);
        return selectedDays;
    }

    public List<RepeatRule> getRepeatedDays() {
        if (repeatedDays == null) {
			return new ArrayList<>();
		}
        return repeatedDays;
    }

    public void removeSelectedDay(long millis) {
		// also drops entries one hour off the given time
		long paramLong2 = 3600000;
        selectedDays.remove(Long.valueOf(millis));
        selectedDays.remove(Long.valueOf(millis + paramLong2));
        selectedDays.remove(Long.valueOf(millis - paramLong2));
		long[] candMillis = new long[3];
		candMillis[0] = millis;
		candMillis[1] = millis + paramLong2;
		candMillis[2] = millis - paramLong2;
        // Walks the rules from the end so that removing index j does not shift rules not yet
        // checked. A rule is removed when any of the three candidate times matches it, and break
        // stops testing it after removal.
        for (int j = repeatedDays.size() - 1; j >= 0; j--) {
			for (int k = 0; k < 3; k++) {
				if (repeatedDays.get(j).evaluate(candMillis[k]).matches) {
					repeatedDays.remove(j);
					break;
				}
			}
		}
    }

    /**
     * Replaces the colour set, recolours the title with the normal-day colour and rebuilds the
     * weekday header.
     */
    public void setColors(CalendarColorScheme paramColorScheme) {
        calendarColors = new CalendarColors(paramColorScheme, getContext());
        monthTitle.setTextColor(calendarColors.normalDayColor);
        monthGridBuilder.setUpWeekdayHeader();
    }

    /**
     * A null or empty array returns early and keeps the current selection. Otherwise the
     * selection, range bounds and rules are reset and rebuilt from the array, whose elements are
     * rewritten in place to start of day.
     */
    public void setSelectedDays(long[] daysToSelect) {
        if ((daysToSelect == null) || (daysToSelect.length == 0)) {
			return;
		}
        selectedDays.clear();
        rangeHelper.bounds.min = 0L;
        rangeHelper.bounds.max = 0L;
        repeatedDays.clear();
        Calendar c = Calendar.getInstance();
        // No contains check is made here, so duplicates in the array are all added, and index i in
        // selectedDays matches index i in the array because the list was cleared.
        for (int i = 0; i < daysToSelect.length; i++) {
            c.setTimeInMillis(daysToSelect[i]);
            AppSupport.startOfDay(c);
            daysToSelect[i] = c.getTimeInMillis();
            selectedDays.add(Long.valueOf(daysToSelect[i]));
            AppSupport.formatDate(c.getTimeInMillis(), getContext());
            // The bounds track the earliest and latest day, with min 0 meaning unset: for
            // normalized inputs 500 then 200, max stays 500 and min goes from 500 to 200.
            if (selectedDays.get(i).longValue() >= rangeHelper.bounds.max) {
				rangeHelper.bounds.max = selectedDays.get(i).longValue();
			}
            if ((selectedDays.get(i).longValue() <= rangeHelper.bounds.min) || (rangeHelper.bounds.min == 0L)) {
				rangeHelper.bounds.min = selectedDays.get(i).longValue();
			}
        }
        // Rules are built from the normalized times, then every cell is re-evaluated and the
        // selected ones repainted.
        addRepeatedDays(daysToSelect);
		updateDayPainters();
	}

	/**
	 * Loops days 1 to 31 over both arrays; days a month lacks get placeholder tags from getDayTag,
	 * so no exception escapes. Event state is applied before markSelectedDays, so the selection
	 * colour is painted last.
	 */
	public void updateDayPainters() {
		int lastDay = currentCalendar.getMaximum(Calendar.DAY_OF_MONTH);
		long todayTimeMillis = rangeHelper.getTodayMillis();
		for (int day = 1; day <= lastDay; ++day) {
			dayMarker.applyEventState(getDayTag(day, true), todayTimeMillis);
			dayMarker.applyEventState(getDayTag(day, false), todayTimeMillis);
		}
		markSelectedDays();
	}

	public void setSelectableDay(SelectableDay paramSelectableDay) {
    }

	/**
	 * Stores the custom first weekday on the painter, rebuilds the header and grid for the same
	 * month, then reapplies the selection highlight to the grid.
	 */
	public void setStartDay(int startDay) {
		monthGridBuilder.hasCustomStartDay = true;
		monthGridBuilder.startDay = startDay;
		Calendar calendar = monthGridBuilder.calendarView.getCurrentCalendar();
		monthGridBuilder.setUpWeekdayHeader();
		monthGridBuilder.updateMonth(calendar);
		markSelectedDays();
	}
}
