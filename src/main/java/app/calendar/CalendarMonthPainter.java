/*
 * Fills a table of TextView cells: row 0 gets weekday names, row 1 optionally the week before the
 * month, row 2 the first week from startDay, and rows 3 to 7 continue day by day. A cloned
 * Calendar advances one day per painted cell and each cell goes to the view's current-month or
 * other-month binder.
 */
package app.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;

import app.calendar.days.CurrentMonthDayBinder;
import app.calendar.days.OtherMonthDayBinder;

import com.drabedex.preference.calendar.CalendarView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class CalendarMonthPainter 
{
	// region Pola 

    public CurrentMonthDayBinder currentMonthPainter;
    
    public OtherMonthDayBinder otherMonthPainter;
    
    public boolean mondayFirst = false;
    
    /**
     * Day of the month the grid starts from; the row-hiding check in rows 3 to 7 applies only when
     * it is 1.
     */
    public int startDay = 1;

	public LinearLayout rowsContainer;

	public CalendarView calendarView;
	
	/**
	 * Selects the row 2 variant: false fills leading cells with the previous month's tail, true
	 * leaves them invisible and can report that the month ended within that row.
	 */
	public boolean extraRow=false;

	public boolean hasCustomStartDay = false;

	// endregion

	// region Constructors

	public CalendarMonthPainter(boolean mondayFirst, CalendarView calendarView)
	{
		this.mondayFirst = mondayFirst;
		this.calendarView = calendarView;
		this.calendarView.getContext();
		rowsContainer = this.calendarView.calendarTable;

		currentMonthPainter = calendarView.getCurrentMonthDayPainter();
        otherMonthPainter = calendarView.getOtherMonthDayPainter();
	}

	// region Methods

	public void updateMonth(Calendar currentCalendar) {
        // Cloned so stepping through days leaves the caller's Calendar unchanged.
        Calendar currentMonth = (Calendar)currentCalendar.clone();
        currentMonth.set(Calendar.DAY_OF_MONTH, startDay);
		AppSupport.startOfDay(currentMonth);
		// New arrays replace the view's day cells on each update, sized to the calendar's largest
		// possible day of month (31 for a GregorianCalendar), not this month's length.
		calendarView.setCalendarDays(new TextView[calendarView.getCurrentCalendar().getMaximum(Calendar.DAY_OF_MONTH)]);
        calendarView.setPreviousCalendarDays(new TextView[calendarView.getCurrentCalendar().getMaximum(Calendar.DAY_OF_MONTH)]);

		// Czy pokazać dodatkowy wiersz z tygodniem poprzedniego miesiąca
        boolean firstWeekIsOutside = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH) == 1
                && calendarView.year == calendarView.initialYear
                && calendarView.month == calendarView.initialMonth
                && currentMonth.getTimeInMillis() > calendarView.rangeHelper.getTodayMillis()
                && !extraRow;

		// The extra row needs today in week 1 of its month, the view on its initial year and
		// month, currentMonth's start later than rangeHelper's today value, and extraRow off.
		if(firstWeekIsOutside)
		{
	        // Pierwszy tydzien w poprzednim miesiacu

			TableRow row = (TableRow) rowsContainer.getChildAt(1);

            row.setVisibility(View.VISIBLE);

			int firstDayNumber = AppSupport.cellsBeforeDay(mondayFirst, currentMonth);

			Calendar previousMonthCalendar = (Calendar)currentMonth.clone();
			previousMonthCalendar.add(Calendar.MONTH, -1);

			// Starts one week before row 2's first cell: a 30-day previous month with 3 leading
			// cells gives 30 - 3 + 1 - 7 = 21, so row 1 shows 21 to 27 and row 2 begins with 28,
			// 29, 30.
			int previousDayNumber = previousMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - firstDayNumber + 1 - 7;

			long now = calendarView.rangeHelper.getTodayMillis();

			AppSupport.startOfDay(previousMonthCalendar);
			previousMonthCalendar.set(Calendar.DAY_OF_MONTH, previousDayNumber);

			long date = previousMonthCalendar.getTimeInMillis();

			for (int j = 0; j < 7; j++)
			{
				TextView tv = (TextView) row.getChildAt(j);

                tv.setBackgroundResource(0);

                otherMonthPainter.bindOtherMonthDay(tv, date, now);

                // Advances by one calendar day per cell.
                previousMonthCalendar.add(Calendar.DAY_OF_MONTH, 1);
                date = previousMonthCalendar.getTimeInMillis();
			}
		}
		else
		{
            rowsContainer.getChildAt(1).setVisibility(View.GONE);
		}

		boolean rowExists = true;
		if(!extraRow) {

            currentMonth.get(Calendar.DAY_OF_MONTH);

            long date = currentMonth.getTimeInMillis();

            int firstDayNumber = AppSupport.cellsBeforeDay(mondayFirst, currentMonth);

            Calendar previousCalendar = (Calendar)currentMonth.clone();
            previousCalendar.add(Calendar.MONTH, -1);

            int previousDayNumber = previousCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - firstDayNumber + 1;

            TableRow row = (TableRow) rowsContainer.getChildAt(2);
            row.setVisibility(View.VISIBLE);

            long now = calendarView.rangeHelper.getTodayMillis();

            AppSupport.startOfDay(previousCalendar);
            previousCalendar.set(Calendar.DAY_OF_MONTH, previousDayNumber);

            long dateTime2 = previousCalendar.getTimeInMillis();

            for (int i = 0; i < 7; ++i)
            {
                TextView tv = (TextView) row.getChildAt(i);
                if(i >= firstDayNumber)
                {
                    currentMonthPainter.bindCurrentMonthDay(tv, date, now);
                    currentMonth.add(Calendar.DAY_OF_MONTH, 1);
                    date = currentMonth.getTimeInMillis();
                } else {
                    otherMonthPainter.bindOtherMonthDay(tv, dateTime2, now);
                    previousCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    dateTime2 = previousCalendar.getTimeInMillis();
                }
            }

            // currentMonth, stepped with date, now points at the day after row 2's last cell,
            // where rows 3 to 7 continue.

		}
		else
		{
			int dayNumber = currentMonth.get(Calendar.DAY_OF_MONTH);

			long date = currentMonth.getTimeInMillis();
			TableRow row = (TableRow) rowsContainer.getChildAt(2);

			long now = calendarView.rangeHelper.getTodayMillis();

			int firstDayNumber = AppSupport.dayColumn(mondayFirst, currentMonth);

			int monthMax = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

			boolean monthDay = true;


			for (int i = 0; i < 7; ++i)
			{
				TextView tv = (TextView) row.getChildAt(i);

				// Past the month's last day monthDay turns false and cells show next-month days:
				// startDay 28 in a 30-day month with first column 2 leaves cells 0 and 1
				// invisible, puts 28 to 30 in cells 2 to 4, and next month's 1 and 2 in cells 5
				// and 6.
				if(dayNumber > monthMax)
				{
					dayNumber=1;
					if(monthDay)
					{
						monthDay=false;
					}
				}

				if(i >= firstDayNumber && monthDay)
				{

					currentMonthPainter.bindCurrentMonthDay(tv, date, now);
				}
				else
				{
					if(monthDay)
					{
						// Pusta komórka przed pierwszym dniem miesiąca
						tv.setVisibility(View.INVISIBLE);
						// Hidden leading cells don't advance the date or dayNumber, so the first
						// visible cell gets startDay.
						continue;
					}
					else
						otherMonthPainter.bindOtherMonthDay(tv, date, now);
				}
				currentMonth.add(Calendar.DAY_OF_MONTH, 1);
				date = currentMonth.getTimeInMillis();

				dayNumber++;
			}

			// False when the month ended inside this row, so rows 3 to 7 start in next-month mode.
			rowExists = dayNumber <= monthMax && monthDay;
		}

		currentMonth.get(Calendar.DAY_OF_MONTH);

		long date = currentMonth.getTimeInMillis();

		boolean lastWeek = false;

		if(rowExists) {

			Calendar lastWeekCalendar = (Calendar)currentMonth.clone();
			lastWeekCalendar.set(Calendar.DAY_OF_MONTH, startDay);

			int lastWeekNumber = lastWeekCalendar.get(Calendar.WEEK_OF_MONTH);
			int lastWeekOfMonth = lastWeekCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

			// True when day startDay of currentMonth's month falls in that month's last
			// WEEK_OF_MONTH; it makes the first month change below blank all remaining cells.
			lastWeek = (lastWeekNumber == lastWeekOfMonth);
		}

		long now = calendarView.rangeHelper.getTodayMillis();

        int month = currentMonth.get(Calendar.MONTH);

		boolean clean = false;


		// On the first month change later cells become next-month days; on a second change, or the
		// first if lastWeek, the rest turn invisible. With startDay 1, no leading cells and a
		// 30-day month, day 30 lands in row 6, column 1, columns 2 to 6 show next month's 1 to 5,
		// and row 7 is hidden.
		for(int i = 3; i < 8; ++i)
		{
			TableRow row = (TableRow) rowsContainer.getChildAt(i);

			row.setVisibility(View.VISIBLE);

			// A row that would start after the month has ended is hidden, and so is every row
			// after it.
			if(!rowExists && !clean && startDay==1) {
				row.setVisibility(View.GONE);
				continue;
			}

			for(int j = 0; j < 7; j++)
			{
                TextView tv = (TextView) row.getChildAt(j);

				if(clean) {
					tv.setVisibility(View.INVISIBLE);
					continue;
				}

				if(rowExists)
				{
					currentMonthPainter.bindCurrentMonthDay(tv, date, now);
				} else
					otherMonthPainter.bindOtherMonthDay(tv, date, now);

				currentMonth.add(Calendar.DAY_OF_MONTH, 1);
				date = currentMonth.getTimeInMillis();

				if(month != currentMonth.get(Calendar.MONTH))
				{
					month = currentMonth.get(Calendar.MONTH);

					if(!rowExists)
						clean = true;
					rowExists = false;
					if(lastWeek)
						clean = true;
				}
			}
		}

	}

	/**
	 * wpisuje dni tygodnia
     * np.:
     * <ol><li>{@link Calendar#MONDAY poniedziałek}</li>
     * <li>{@link Calendar#TUESDAY wtorek}</li>
     * ...
     * <li>{@link Calendar#SUNDAY niedziela}</li></ol>
	 */
	public void setUpWeekdayHeader() {
		// Ustalanie dni tygodnia w naglowku kalendarza

        String[] days = new DateFormatSymbols().getShortWeekdays();
        String[] dayName = null;

        if(mondayFirst) {
            // getShortWeekdays is indexed from Calendar.SUNDAY (1) to Calendar.SATURDAY (7) with
            // an empty entry at 0, so Monday-first order is 2 to 7, then 1.
            dayName = new String[]{days[2], days[3], days[4], days[5], days[6], days[7], days[1]};
        } else {
            dayName = new String[]{days[1], days[2], days[3], days[4], days[5], days[6], days[7]};
        }

		TextView tv;
		TableRow row = (TableRow) rowsContainer.getChildAt(0);

		for(int i = 0; i < 7; i++)
		{
			tv = (TextView) row.getChildAt(i);
			tv.setText(dayName[i]);
			tv.setTextColor(calendarView.getCalendarColors().weekDayNameColor);
		}
	}

	// endregion
}
