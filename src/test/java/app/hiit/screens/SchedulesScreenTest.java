/*
 * Runs the schedules screen against stored data. The workout test saves a definition and its
 * weekday schedules before starting the main activity, then opens the screen from the drawer and
 * waits for the toggle's summary. It checks the grouped day list, writes through an entry's
 * checkbox and follows its stats button. The empty test starts with nothing saved. openSchedules
 * fails with the fragment's description when another screen is shown.
 */
package app.hiit.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import app.database.HiitDatabaseHelper;
import app.helper.AppHelper;
import app.reporting.IntArrayGroup;
import app.schedule.ScheduleTableTest;
import app.schedule2.DaySchedule;

import com.drabedex.hiit.R;
import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.drabedex.hiit.tutorial.BaseTutorialActivity;

import hiit.schedule.ScheduleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen 0, the schedules, opened from the drawer of the running main activity. */
@RunWith(RobolectricTestRunner.class)
public class SchedulesScreenTest
{
    static SettingsFragment openSchedules(FragmentActivity main)
    {
        MainScreen.drawer(main, R.id.solm_mfkwygfe);
        Fragment shown = MainScreen.shown(main);
        assertTrue(String.valueOf(shown), shown instanceof SettingsFragment);
        return (SettingsFragment) shown;
    }

    @Test
    public void workoutWithWeekdayReminders_fillsTheScheduleList() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Saved as the editor saves a new workout: the row, then its schedules.
        HiitDefinition hiit = ScheduleTableTest.saveWorkout(context, "Evening run", ScheduleTableTest.MON_WED_FRI, 19, 5);
        // ScheduleManager writes the schedule rows from the saved definition's days, hours and
        // minutes, so the rows exist before the main activity starts.
        new ScheduleManager(hiit, new IntArrayGroup(hiit.daysOfWeek, hiit.getWeekHours(), hiit.getWeekMinutes())).saveDefinition(context);
        long id = hiit.rowId;
        FragmentActivity main = MainScreen.start();

        SettingsFragment screen = openSchedules(main);
        // Opening the schedules screen starts the tutorial activity; start() already drained
        // earlier intents, so this is the first one since.
        assertEquals(BaseTutorialActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The toggle's summary names the next reminder once it is worked out.
        MainScreen.waitFor(() -> screen.togglePreference.isEnabled());
        assertTrue(screen.togglePreference.summary, screen.togglePreference.summary.startsWith("xokakxhu_NqrtRzvonlwoShwTj "));

        ListView list = screen.getView().findViewById(android.R.id.list);
        // One group per day with a reminder: about four weeks of Monday, Wednesday and Friday.
        int days = list.getAdapter().getCount();
        // Three days a week over four weeks gives 12; the range allows for where the window's ends
        // fall against the current weekday.
        assertTrue("days " + days, days >= 12 && days <= 14);
        assertEquals(View.GONE, screen.emptyText.getVisibility());
        DaySchedule first = (DaySchedule) list.getAdapter().getItem(0);
        assertEquals("Evening run", first.entries.get(0).name);

        // Unticking the first occurrence stores it.
        View row = list.getAdapter().getView(0, null, list);
        ViewGroup entries = row.findViewById(R.id.xyuSzbhgmgq_lhtWubigrnv);
        View entry = entries.getChildAt(0);
        assertEquals("Evening run", ((TextView) entry.findViewById(R.id.xyuSzbhgmgqDafEwzbw_qrwTaoxy)).getText().toString());
        String times = ((TextView) entry.findViewById(R.id.xyuSzbhgmgqDafEwzbw_qrwTahq)).getText().toString();
        CheckBox tick = entry.findViewById(R.id.xyuSzbhgmgqDafEwzbw_zbnEfvnfek);
        assertTrue(tick.isChecked());
        tick.performClick();
        MainScreen.idle();
        HiitDatabaseHelper helper = new HiitDatabaseHelper(context);
        // Ordering by sch_time makes the first row this workout's earliest schedule, the one
        // unticked above; sch_enabled 0 shows the click was stored.
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT sch_enabled FROM schedule WHERE sch_hiitdefid = ? ORDER BY sch_time", new String[]{Long.toString(id)});
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
        helper.close();

        // The entry's stats button opens screen 8 with that entry; an entry that is gone shows why.
        entry.findViewById(R.id.xyuSzbhgmgqDafEwzbw_iubEvdf).performClick();
        MainScreen.idle();
        assertTrue(MainScreen.shown(main) instanceof OptionsFragment);
        // The stats screen shows the entry's name and its times text, joined by a blank line.
        assertEquals("Evening run\n\n" + times, MainScreen.texts(MainScreen.shown(main).getView()).get(0));
        android.os.Bundle gone = new android.os.Bundle();
        // The message checked below is expected for an entry under "s" that the database does not
        // hold.
        gone.putLong("s", 999);
        main.onBackPressed();
        MainScreen.idle();
        ((app.base.BaseActivity) main).helper.events.sendMessage(8, gone);
        MainScreen.idle();
        assertEquals(AppHelper.getString(R.string.kbp_pwkhvpxyDlartsralh_wzzdyIzNxSmfwaoohDzrcnadxtWgleGlywiID, main),
                MainScreen.texts(MainScreen.shown(main).getView()).get(0));
    }

    @Test
    public void noReminders_showsTheEmptyText()
    {
        FragmentActivity main = MainScreen.start();

        SettingsFragment screen = openSchedules(main);

        // Robolectric gives each test a fresh database, so with nothing saved the list is empty,
        // the empty text is shown and the toggle is hidden.
        assertEquals(0, ((ListView) screen.getView().findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.emptyText.getVisibility());
        assertEquals(View.GONE, screen.togglePreference.getVisibility());
    }
}
