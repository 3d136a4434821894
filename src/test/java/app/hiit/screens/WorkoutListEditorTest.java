/*
 * Drives the running main activity under Robolectric through the workout list and the workout
 * editor, then checks the results in the list adapter, the hiit table and the alarm manager. Each
 * test starts from the activity built in the before method. It opens the list through the fragment
 * changer and waits until the list fragment has loaded, has items and has been laid out, so rows
 * can be found by adapter position. Steps go through real clicks, popup listeners, dialog buttons
 * and the toolbar save item, and the main looper is idled after each one so posted work runs
 * before the asserts. Stored values are read back through fresh database helpers.
 */
package app.hiit.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.hiit.R;
import com.drabedex.hiit.free.AdsActivity;
import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.drabedex.hiit.tutorial.EditWorkoutTutorialActivity;
import com.drabedex.preference.ConditionalTimePreference;
import com.drabedex.preference.SupportDialogHost;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Calendar;
import java.util.List;

import app.base.DrawerActivity;
import app.database.HiitDatabaseHelper;
import app.dialogs.AppExpiredDialog;
import app.hiit.list.HiitViewHolder;
import app.reminders.ui.HiitSettingsFragment;
import app.reminders.ui.WeekdayRemindersFragment;
import app.resources.ViewIds;
import days.DayFlags;
import debug.DebugLog;

/**
 * The workout list (screen 1) and the workout editor (screen 7) in the running main activity:
 * what a user does there and what ends up in the database and the alarm manager.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutListEditorTest {
    /**
     * Rebuilt before each test; every helper reads fragments, the toolbar and system services from
     * it.
     */
    private DrawerActivity activity;

    @Before
    public void startMainActivity() {
        // setup() takes the activity through create, start and resume, so its first fragment and
        // anything it starts at launch exist before a test runs.
        activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        // Runs the work the start posted to the paused main looper, so each test begins from a
        // settled screen.
        idle();
    }

    @Test
    public void listShowsSeededWorkoutsAndDuplicateThenDeleteChangesIt() {
        HiitListFragment list = openList();
        // Read live from the adapter; a fresh database is expected to hold six workouts.
        List<HiitDefinition> seeded = list.adapter.items;
        assertEquals(6, seeded.size());
        HiitViewHolder tabata = row(list, "Tabata");
        // The expected text is computed with the same formatDuration call on the workout's
        // duration rather than written out.
        assertEquals(DebugLog.formatDuration(seeded.get(indexOf(list, "Tabata")).getDuration(activity), true, true),
                tabata.durationView.getText().toString());

        // duplicate: the copy is saved and opened in the editor; back shows it in the list
        tabata.menuContainer.performClick();
        // The popup is not drawn, so the chosen entry is passed straight to the popup's click
        // listener.
        clickPopupItem(R.id.solmWiungpfmLpnc_Cmhv);
        // idleFor moves the paused looper clock on by 200 ms, so posts delayed up to that time run
        // as well.
        idleFor(200);
        assertTrue(current() instanceof HiitDetailFragment);
        activity.onBackPressed();
        // Back returns to the list, and the shown fragment is read again from the container
        // instead of reusing the old reference.
        list = waitForList();
        assertEquals(7, list.adapter.items.size());
        // The copy is found as the item with the highest row id; its name must begin with the
        // source name and an opening parenthesis.
        String copyName = newest(list).name;
        assertTrue(copyName.startsWith("Tabata ("));

        // delete mode: tick the copy, delete the ticked ones, confirm
        ((MenuItemImpl) list.toggleMenuItem).invoke();
        list = waitForList();
        // After the toggle item is invoked the list is fetched again; in delete mode its filter
        // panel is visible.
        assertEquals(View.VISIBLE, list.filterPanel.getVisibility());
        // Rows are looked up on the fresh list, because the layout done in waitForList is what
        // creates their view holders.
        row(list, copyName).selectCheckBox.performClick();
        list.thirdButton.performClick();
        idle();
        // Idling first lets the fragment transaction commit, so the confirm dialog can be found by
        // its tag m.
        AppExpiredDialog confirm = (AppExpiredDialog) activity.getSupportFragmentManager().findFragmentByTag("m");
        confirm.dialogBuilder.views.positiveButton.performClick();
        list = waitForList();
        assertEquals(6, list.adapter.items.size());
        // Counted through a separate helper, so the delete is seen in the hiit table and not only
        // in the adapter.
        assertEquals(6, count("SELECT * FROM hiit"));
    }

    @Test
    public void editingAWorkoutFromTheListSavesIt() {
        HiitListFragment list = openList();
        // The row id is kept to check that the editor opened this exact workout.
        long tabataId = list.adapter.items.get(indexOf(list, "Tabata")).rowId;
        // getNextStartedActivity removes the entry it returns, so this empty loop drains the queue
        // and the next entry read is the one the editor starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the start's own tutorial is left aside
        }
        row(list, "Tabata").menuContainer.performClick();
        // Picks the edit entry of the row's popup menu.
        clickPopupItem(R.id.solmWiungpfmLpnc_Ebaq);
        idleFor(200);
        HiitDetailFragment editor = (HiitDetailFragment) current();
        assertEquals(tabataId, editor.hiitDefinition.rowId);
        // the editor's first visit starts its tutorial (type 5)
        assertEquals(EditWorkoutTutorialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // page() idles first so the pager's child fragments exist; this page holds the pickers and
        // the name preference.
        HiitSettingsFragment times = (HiitSettingsFragment) page(editor, HiitSettingsFragment.class);
        // Taken before the change so the test can see the total recomputed after the work time
        // changes.
        String totalBefore = times.totalTimePreference.getSummary();
        // Opening the work picker and confirming 45 must write straight into the editor's
        // definition as stressTime.
        times.workPicker.outerContainer.performClick();
        idle();
        times.workPicker.picker.setValue(45);
        times.workPicker.dialogBuilder.views.positiveButton.performClick();
        idle();
        assertEquals(45, editor.hiitDefinition.timings.stressTime);
        assertFalse(totalBefore.equals(times.totalTimePreference.getSummary()));

        // an empty name is refused on save, the editor stays
        rename(times, "  ");
        saveItem().invoke();
        idle();
        assertTrue(current() instanceof HiitDetailFragment);
        rename(times, "Tabata 45");
        saveItem().invoke();
        // A valid name saves and goes back to the list, which is reloaded and laid out before the
        // saved row is read.
        list = waitForList();
        HiitDefinition saved = list.adapter.items.get(indexOf(list, "Tabata 45"));
        assertEquals(45, saved.timings.stressTime);
        assertEquals(DebugLog.formatDuration(saved.getDuration(activity), true, true),
                row(list, "Tabata 45").durationView.getText().toString());
    }

    @Test
    public void weekdayReminderSchedulesAnAlarm() {
        HiitListFragment list = openList();
        long tabataId = list.adapter.items.get(indexOf(list, "Tabata")).rowId;
        Bundle args = new Bundle();
        args.putBoolean("r", true);
        args.putLong("p", tabataId);
        // Message 7 with the row id under key p is expected to open the editor for that workout;
        // the shown fragment is then cast to the editor.
        list.getPresenter().events.sendMessage(7, args);
        idle();
        HiitDetailFragment editor = (HiitDetailFragment) current();
        // Index 1 of the editor's pager holds the weekday reminders; switching without animation
        // and idling lets its fragment attach.
        editor.viewPager.setCurrentItem(1, false);
        idle();
        WeekdayRemindersFragment reminders = (WeekdayRemindersFragment) page(editor, WeekdayRemindersFragment.class);

        // tomorrow at 07:30: tick the day, pick the time in the picker
        Calendar tomorrow = Calendar.getInstance();
        // DayFlags turns tomorrow's weekday into the index used for the per-day arrays and for the
        // daysOfWeek bit.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int day = DayFlags.getDayIndex(tomorrow, false);
        // The reminders page holds one ConditionalTimePreference for each day index.
        ConditionalTimePreference row = reminders.dayPreferences[day];
        // Ticking enables the day; clicking the inner layout opens the time picker dialog.
        row.toggleCheckBox.performClick();
        row.innerLayout.performClick();
        idle();
        // The picker is a dialog fragment found through SupportDialogHost's fragment manager under
        // its tag.
        TimePickerDialog picker = (TimePickerDialog) SupportDialogHost.getFragmentManager(activity).findFragmentByTag("TIMEPICKER_TAG");
        assertNotNull(picker);
        ((RadialPickerLayout) picker.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker)).setTime(7, 30);
        // Setting the time on the radial layout takes the place of dragging the hands; done then
        // passes 7:30 back to the reminders page.
        picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
        idle();
        // Bit day of daysOfWeek marks the day; for example day 3 is tested with mask 8.
        assertEquals(7, editor.hiitDefinition.getWeekHours()[day]);
        assertTrue((editor.hiitDefinition.daysOfWeek & (1 << day)) != 0);

        saveItem().invoke();
        idle();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm leaves the alarm in place; its trigger time read in local time
        // must show 07:30.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // stored in the workout's row: the weekday bit and the "#:#"-joined hours and minutes
        assertTrue((Integer.parseInt(column(tabataId, "daysofweek")) & (1 << day)) != 0);
        // Each of the hours and minutes columns holds one string that is split on #:# and indexed
        // by the same day index.
        assertEquals("7", column(tabataId, "weekhours").split("#:#")[day]);
        assertEquals("30", column(tabataId, "weekminutes").split("#:#")[day]);
    }

    private HiitListFragment openList() {
        // The list loads asynchronously, so the fragment is only returned once waitForList sees it
        // filled.
        activity.helper.fragmentChanger2.openFragment(1);
        return waitForList();
    }

    /** The shown list once its loader has filled it and its rows are laid out. */
    private HiitListFragment waitForList() {
        // Up to 300 rounds of idling and a 10 ms sleep, about three seconds in all, since the
        // loader's background work does not run on the main looper.
        for (int i = 0; i < 300; i++) {
            idle();
            Fragment fragment = current();
            // Three conditions must all hold: the list fragment is shown, its content is marked
            // shown, and its adapter has items.
            if (fragment instanceof HiitListFragment && ((HiitListFragment) fragment).contentShown
                    && ((HiitListFragment) fragment).adapter.getItemCount() > 0) {
                HiitListFragment list = (HiitListFragment) fragment;
                RecyclerView view = list.recyclerView;
                // Robolectric does not lay out views by itself; a 480 by 3000 pixel pass gives
                // every row of a short list a view holder, which row() needs.
                view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 480, 3000);
                return list;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Names the fragment that was shown when the wait ran out.
        throw new AssertionError("the workout list did not load: " + current());
    }

    /**
     * Matches names exactly and throws instead of returning -1, so a missing workout fails the
     * test at once.
     */
    private static int indexOf(HiitListFragment list, String name) {
        for (int i = 0; i < list.adapter.items.size(); i++) {
            if (list.adapter.items.get(i).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no workout " + name);
    }

    /**
     * The highest rowId wins; for ids 1 to 6 plus a copy saved as 7 it returns the copy. An empty
     * list would throw, but waitForList only returns lists with items.
     */
    private static HiitDefinition newest(HiitListFragment list) {
        HiitDefinition newest = list.adapter.items.get(0);
        for (HiitDefinition item : list.adapter.items) {
            if (item.rowId > newest.rowId) {
                newest = item;
            }
        }
        return newest;
    }

    /**
     * Returns null when no view holder exists at that position, which happens when the list was
     * not laid out.
     */
    private static HiitViewHolder row(HiitListFragment list, String name) {
        return (HiitViewHolder) list.recyclerView.findViewHolderForAdapterPosition(indexOf(list, name));
    }

    /**
     * Searches the editor's child fragments by class after idling, so pending pager transactions
     * are committed first.
     */
    private Fragment page(HiitDetailFragment editor, Class<?> type) {
        idle();
        for (Fragment fragment : editor.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The editor's save item in the toolbar (titled "save changes" when editing). */
    private MenuItemImpl saveItem() {
        idle();
        android.view.Menu menu = activity.toolbar.getMenu();
        // The expected title comes from the editor's presenter, so it matches the string resource
        // in use.
        String title = ((HiitDetailFragment) current()).getPresenter().getString(app.resources.ids.StringIds.nsgl_vwqUkputl);
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals is used because the item title is a CharSequence, not a String.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return (MenuItemImpl) menu.getItem(i);
            }
        }
        throw new AssertionError("no save item");
    }

    /** Types a name into the editor's name dialog and confirms it. */
    private void rename(HiitSettingsFragment times, String name) {
        // Clicking the name preference opens an AlertDialog, taken as the latest dialog the
        // shadows have seen.
        times.namePreference.outerContainer.performClick();
        idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The text field is found by walking the dialog's decor view rather than by an id.
        editText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText it meets, or null when the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Uses the most recently shown popup and calls its listener with the item found by id, as a
     * tap on a drawn menu would.
     */
    private void clickPopupItem(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    private int count(String sql) {
        // A new helper is made for each query and closed in finally, so the query sees what the
        // app has committed.
        HiitDatabaseHelper helper = new HiitDatabaseHelper(activity);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null)) {
            // The try-with-resources closes the cursor before finally closes the helper.
            return cursor.getCount();
        } finally {
            helper.close();
        }
    }

    /**
     * Returns the given column of the workout's row as a string; the id is passed as a bound
     * argument.
     */
    private String column(long id, String column) {
        HiitDatabaseHelper helper = new HiitDatabaseHelper(activity);
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT " + column + " FROM hiit WHERE _id = ?", new String[] {Long.toString(id)})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            helper.close();
        }
    }

    /**
     * The fragment in the main container, which is replaced as the user moves between screens.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
    }

    private void idle() {
        // Runs only the tasks that are due now on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(long millis) {
        // Moves the looper clock forward and runs the delayed tasks that fall due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
