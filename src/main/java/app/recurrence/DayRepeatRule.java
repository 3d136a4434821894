/*
 * Decides whether an instant falls on a day that repeats every N days from an anchor day, allowing
 * one hour of slack either way.
 */
package app.recurrence;

import androidx.appcompat.widget.AppSupport;

import java.util.Calendar;

public class DayRepeatRule implements RepeatRule
{
    public long _anchorTime;
    public long _routineInterval;
    public int _intervalDays;

    public DayRepeatRule(long time, int days)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        AppSupport.startOfDay(c);
        // The anchor is midnight of the given day and the period is days times 86,400,000 ms, so
        // only instants at local midnight, or one hour off, can match.
        _routineInterval = days * 86400000L;
        _intervalDays = days;
        _anchorTime = c.getTimeInMillis();
        c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public RepeatResult evaluate(long millis)
    {
        RepeatResult result = new RepeatResult();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(_anchorTime);
        now.setTimeInMillis(millis);
        // Allow one hour of drift either way (daylight saving changes)
        boolean nearAnchor = _anchorTime == millis || _anchorTime + 3600000L == millis || _anchorTime - 3600000L == millis;
        result.nearAnchor = nearAnchor;

        // An interval of zero days matches the anchor instant alone.
        if (_intervalDays == 0 || nearAnchor)
        {
            result.matches = nearAnchor;
            return result;
        }

        boolean isValidInterval = false;
        if (millis > _anchorTime)
        {
            long interval = millis - _anchorTime;
            // With days 2, anchor plus 172,800,000 ms matches exactly, and anchor plus 169,200,000
            // ms matches through the plus-one-hour test. Instants before the anchor never match.
            if (interval % _routineInterval == 0 || (interval - 3600000) % _routineInterval == 0 || (interval + 3600000) % _routineInterval == 0)
            {
                isValidInterval = true;
            }
        }
        result.matches = isValidInterval;
        return result;
    }
}
