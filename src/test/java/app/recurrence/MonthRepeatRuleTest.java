package app.recurrence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

/**
 * The calendar's monthly rule as CalendarView builds it, with its default interval of 0 months.
 */
public class MonthRepeatRuleTest {

    @Test(timeout = 10000)
    public void ruleWithoutRepeatsMatchesItsOwnDayOnly() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.MARCH, 10);
        MonthRepeatRule rule = new MonthRepeatRule(day.getTimeInMillis(), 0);
        assertTrue(rule.evaluate(day.getTimeInMillis()).matches);

        day.set(Calendar.MONTH, Calendar.APRIL);
        assertFalse(rule.evaluate(day.getTimeInMillis()).matches);
    }
}
