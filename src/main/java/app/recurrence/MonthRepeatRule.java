/*
 * Decides whether an instant falls on a monthly recurrence of an anchor day every monthInterval
 * months, clamping anchor days past a month's end to that month's last day. The month is tested
 * first by stepping forward from the anchor, then the day of month is checked. Time of day is
 * ignored except for the nearAnchor flag.
 */
package app.recurrence;

import androidx.appcompat.widget.AppSupport;

import java.util.Calendar;

public class MonthRepeatRule implements RepeatRule
{
    public long _anchorTime;
    public int _anchorDay;
    public int _monthInterval;

    public MonthRepeatRule(long millis, int monthInterval)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        AppSupport.startOfDay(calendar);
        _monthInterval = monthInterval;
        _anchorTime = calendar.getTimeInMillis();
        // Day of month of the anchor, such as 31, compared against each candidate date's day.
        _anchorDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public RepeatResult evaluate(long millis)
    {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(millis);
        RepeatResult result = new RepeatResult();

        boolean matchesAnchorMonth = false;
        // An interval of 1 accepts every month; dates before the anchor are rejected later by the
        // day check.
        if (_monthInterval == 1)
        {
            matchesAnchorMonth = true;
        } else
        {
            Calendar targetCal = Calendar.getInstance();
            targetCal.setTimeInMillis(millis);
            int targetYear = targetCal.get(Calendar.YEAR);
            int targetMonth = targetCal.get(Calendar.MONTH);
            targetCal.setTimeInMillis(_anchorTime);
            int anchorYear = targetCal.get(Calendar.YEAR);
            int anchorMonth = targetCal.get(Calendar.MONTH);
            if (anchorMonth == targetMonth && anchorYear == targetYear)
            {
                matchesAnchorMonth = true;
            } else if (_monthInterval > 0)
            {
                // Steps the anchor forward by the interval until it reaches the target month or
                // passes the target instant. For example, with an anchor in March, an interval of
                // 3 and a target in August, the steps are June and then September, which is past
                // August, so there is no match. Intervals of zero or below only accept the
                // anchor's own month.
                do
                {
                    targetCal.add(Calendar.MONTH, _monthInterval);
                    anchorYear = targetCal.get(Calendar.YEAR);
                    anchorMonth = targetCal.get(Calendar.MONTH);
                    if (anchorMonth == targetMonth && anchorYear == targetYear)
                    {
                        matchesAnchorMonth = true;
                        break;
                    }
                } while (targetCal.getTimeInMillis() < millis);
            }
        }

        if (matchesAnchorMonth)
        {
            // An anchor day past the end of a shorter month falls on that month's last day
            if (millis < _anchorTime || _anchorDay <= now.getActualMaximum(Calendar.DAY_OF_MONTH) || now.get(Calendar.DAY_OF_MONTH) != now.getActualMaximum(Calendar.DAY_OF_MONTH))
            {
                if (millis < _anchorTime || now.get(Calendar.DAY_OF_MONTH) != _anchorDay)
                {
                    result.matches = false;
                } else
                {
                    result.matches = true;
                }
            } else
            {
                result.matches = true;
            }
        } else
        {
            result.matches = false;
        }
        // Unlike the day match, this needs an exact instant: the anchor midnight or one hour
        // either side of it.
        boolean nearAnchor = _anchorTime == millis || _anchorTime + 3600000L == millis || _anchorTime - 3600000L == millis;
        result.nearAnchor = nearAnchor;
        return result;
    }
}
