/*
 * Checks the schedule table kept by ScheduleDao against a set of rules. Rows are filled for each
 * reminder day of a workout over the coming 30 days, and the next time is the earliest enabled
 * future row. A reset drops past rows and refills, and editing a workout's weekdays through
 * ScheduleManager drops and adds rows to match. setUp opens the DAO's writable database and clears
 * the schedule table and every workout's days, so only the workouts a test saves take part.
 * saveWorkout writes a workout straight into the hiit table and is shared with other tests;
 * times() reads one workout's stored times in ascending order.
 */
package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import app.database.HiitDatabaseHelper;
import app.mapping.HiitDatabase;
import app.reporting.IntArrayGroup;
import app.schedule2.ScheduleEntry;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import exceptions.NoDataException;

import hiit.schedule.ScheduleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The schedule table rules: 30 days ahead per workout, the next alarm time, past rows reset. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTableTest
{
    /** Monday, Wednesday and Friday (day index: Sunday 0 .. Saturday 6). */
    public static final int MON_WED_FRI = (1 << 1) | (1 << 3) | (1 << 5);

    Context context;
    /**
     * Tests reach its database and dbHelper fields directly; opened in setUp and closed in
     * tearDown.
     */
    ScheduleDao dao;

    /** Saves a workout with the same reminder time on the given weekdays; returns it with its id. */
    public static HiitDefinition saveWorkout(Context context, String name, int days, int hour, int minute)
    {
        HiitDefinition hiit = new HiitDefinition(name);
        hiit.daysOfWeek = days;
        // Every day slot gets the same hour and minute, so the day bits alone decide where
        // reminders fall.
        Arrays.fill(hiit.getWeekHours(), hour);
        Arrays.fill(hiit.getWeekMinutes(), minute);
        HiitDatabaseHelper helper = new HiitDatabaseHelper(context);
        // The insert's returned id becomes rowId, which schedule rows reference through
        // sch_hiitdefid.
        hiit.rowId = helper.getWritableDatabase().insert("hiit", null, HiitDatabase.toContentValues(hiit, context));
        helper.close();
        return hiit;
    }

    @Before
    public void setUp()
    {
        context = RuntimeEnvironment.getApplication();
        dao = new ScheduleDao(context);
        dao.openWritableDatabase();
        // Seeded workouts may carry reminders of their own; the rules below are checked alone.
        dao.database.delete(ScheduleTable.TABLE, null, null);
        dao.database.execSQL("UPDATE hiit SET daysofweek = 0");
    }

    @After
    public void tearDown()
    {
        dao.dbHelper.close();
    }

    List<Long> times(long hiitId)
    {
        List<Long> times = new ArrayList<>();
        // Sorted by time, so index 0 is the earliest row, which the next-time test relies on.
        Cursor c = dao.database.rawQuery("SELECT sch_time FROM schedule WHERE sch_hiitdefid = ? ORDER BY sch_time",
                new String[]{Long.toString(hiitId)});
        while (c.moveToNext())
            times.add(c.getLong(0));
        c.close();
        return times;
    }

    static String dayKey(Calendar c)
    {
        // Year and day of year together name one calendar day, so two rows on the same day share a
        // key whatever their clock time.
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void addSchedules_fillsEveryReminderDayOfTheNext30Days_once()
    {
        HiitDefinition hiit = saveWorkout(context, "Reminded", MON_WED_FRI, 7, 30);
        // Taken before addSchedules, so every stored time must be later than it.
        long now = System.currentTimeMillis();
        dao.addSchedules(hiit);

        List<Long> times = times(hiit.rowId);
        Set<String> days = new HashSet<>();
        Calendar c = Calendar.getInstance();
        for (long t : times)
        {
            c.setTimeInMillis(t);
            assertTrue(t > now);
            assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, c.get(Calendar.MINUTE));
            assertEquals(0, c.get(Calendar.SECOND));
            int dow = c.get(Calendar.DAY_OF_WEEK);
            assertTrue(dow == Calendar.MONDAY || dow == Calendar.WEDNESDAY || dow == Calendar.FRIDAY);
            // HashSet.add returns false on a repeat, so two rows on one day fail here.
            assertTrue("one row per day", days.add(dayKey(c)));
        }

        // Every Monday, Wednesday and Friday from tomorrow to day 29 has its row.
        Calendar day = Calendar.getInstance();
        // Starts at 1 because today's 07:30 may already be past, and stops before 30 so the edge
        // of the window is not pinned down.
        for (int i = 1; i < 30; i++)
        {
            day.setTimeInMillis(now);
            day.add(Calendar.DAY_OF_MONTH, i);
            int dow = day.get(Calendar.DAY_OF_WEEK);
            if (dow == Calendar.MONDAY || dow == Calendar.WEDNESDAY || dow == Calendar.FRIDAY)
                assertTrue("row on day +" + i, days.contains(dayKey(day)));
        }

        // A second pass adds nothing; a workout without reminder days gets no rows.
        dao.addSchedules(hiit);
        // The same count after a second pass shows that existing rows are not added again.
        assertEquals(times.size(), times(hiit.rowId).size());
        HiitDefinition none = saveWorkout(context, "Silent", 0, 7, 30);
        // A daysOfWeek of 0 has no day bits, so no rows are written.
        dao.addSchedules(none);
        assertTrue(times(none.rowId).isEmpty());
    }

    @Test
    public void getNextTime_isTheEarliestEnabledFutureRow() throws Exception
    {
        try
        {
            // With the table cleared in setUp there is no row at all, and NoDataException is
            // expected instead of a time.
            dao.getNextTime();
            fail("no schedules, no next time");
        }
        catch (NoDataException expected)
        {
        }

        // 0x7f sets every day bit, so rows fall on consecutive days and there are at least two of
        // them.
        HiitDefinition hiit = saveWorkout(context, "Daily", 0x7f, 6, 15);
        dao.addSchedules(hiit);
        List<Long> times = times(hiit.rowId);
        assertEquals((long) times.get(0), dao.getNextTime());

        // Unticking the first occurrence moves the next time to the second one.
        Cursor c = dao.querySchedules("sch_time = " + times.get(0));
        assertTrue(c.moveToFirst());
        // ScheduleEntry is built from the cursor's current row, so it is made before the cursor is
        // closed.
        ScheduleEntry first = new ScheduleEntry(c);
        c.close();
        first.enabled = false;
        // updateSchedule returns the number of rows changed; 1 shows the entry found its row.
        assertEquals(1, dao.updateSchedule(first));
        assertEquals((long) times.get(1), dao.getNextTime());
    }

    @Test
    public void resetSchedules_dropsPastRowsAndRefills()
    {
        HiitDefinition hiit = saveWorkout(context, "Weekly", MON_WED_FRI, 20, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A row from yesterday, which addSchedules itself would not write since it only fills
        // future times.
        ScheduleEntryRow.insert(dao, hiit.rowId, yesterday.getTimeInMillis());
        assertEquals(1, times(hiit.rowId).size());

        dao.resetSchedules();

        List<Long> times = times(hiit.rowId);
        assertFalse(times.isEmpty());
        // The stale row must be gone and only later rows may remain.
        assertFalse(times.contains(yesterday.getTimeInMillis()));
        for (long t : times)
            assertTrue(t > yesterday.getTimeInMillis());
    }

    @Test
    public void editedWeekdays_dropMovedAndAddRows()
    {
        HiitDefinition hiit = saveWorkout(context, "Edited", (1 << 1) | (1 << 3), 7, 0);
        dao.addSchedules(hiit);
        // The old days and times are captured, with the arrays cloned, because the workout's own
        // arrays are changed in place next.
        IntArrayGroup before = new IntArrayGroup(hiit.daysOfWeek, hiit.getWeekHours().clone(), hiit.getWeekMinutes().clone());

        // Monday off, Wednesday moved to 08:15, Friday on; saved as the workout editor saves it.
        hiit.daysOfWeek = (1 << 3) | (1 << 5);
        hiit.getWeekHours()[3] = 8;
        hiit.getWeekMinutes()[3] = 15;
        // Before, the day bits are 1 and 3 at 07:00; after, they are 3 and 5, with day 3 at 08:15.
        // A day enabled now is scheduled, a day enabled only before is cancelled, and the rest are
        // left alone.
        ScheduleManager manager = new ScheduleManager(hiit, before);
        for (int day = 0; day < 7; day++)
        {
            if (manager.isDayEnabled(day))
                manager.scheduleDay(day, context);
            else if (manager.wasDayEnabled(day))
                manager.cancelDay(day, context);
        }

        Set<Integer> weekdays = new HashSet<>();
        Calendar c = Calendar.getInstance();
        for (long t : times(hiit.rowId))
        {
            c.setTimeInMillis(t);
            int dow = c.get(Calendar.DAY_OF_WEEK);
            weekdays.add(dow);
            // Hour and minute fold into one number: 08:15 gives 495 and 07:00 gives 420.
            int minuteOfDay = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            assertEquals(dow == Calendar.WEDNESDAY ? 8 * 60 + 15 : 7 * 60, minuteOfDay);
        }
        // Monday rows must be gone, Friday rows added, and Wednesday rows kept.
        assertEquals(new HashSet<>(Arrays.asList(Calendar.WEDNESDAY, Calendar.FRIDAY)), weekdays);
    }

    /** A raw past row, as an older run of the app would have left it. */
    static class ScheduleEntryRow
    {
        /**
         * Hour and minute are 20:00, matching the workout saved in the reset test.
         */
        static void insert(ScheduleDao dao, long hiitId, long time)
        {
            android.content.ContentValues row = new android.content.ContentValues();
            row.put(ScheduleTable.Columns.HiitId, hiitId);
            row.put(ScheduleTable.Columns.DayTime, time);
            row.put(ScheduleTable.Columns.Hour, 20);
            row.put(ScheduleTable.Columns.Minutes, 0);
            row.put(ScheduleTable.Columns.DayOfWeek, time);
            row.put(ScheduleTable.Columns.Enabled, 1);
            // Written straight into the table without going through the DAO's own filling.
            dao.database.insert(ScheduleTable.TABLE, null, row);
        }
    }
}
