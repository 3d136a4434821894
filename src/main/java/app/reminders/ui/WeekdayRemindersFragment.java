/*
 * Edits per-weekday reminder settings of hiitDefinition through seven time rows, each with a
 * checkbox. The rows are filled from the definition's daysOfWeek bitmask and its hour and minute
 * arrays. When a row changes, its values are written back. If the parent's session data marks that
 * weekday, stored schedule entries on that weekday whose values differ from the planned ones are
 * listed in a dialog. Every change also recomputes definition.time as the next enabled reminder.
 * Change listeners are attached in onResume and removed in onPause.
 */
package app.reminders.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dialogs.InfoDialog;
import days.DayFlags;
import app.hiit.screens.HiitDetailFragment;
import app.helper.AppHelper;
import app.reporting.IntArrayGroup;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.schedule.ScheduleDao;
import app.tabs.CrashlyticsLogger;

import com.drabedex.hiit.lib.hiit.HiitDefinition;
import com.drabedex.preference.ConditionalTimePreference;
import com.drabedex.preference.TimePreferenceV2;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WeekdayRemindersFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener, ConditionalTimePreference.OnConditionChangedListener
{
    /**
     * Taken from the parent detail fragment's sessionData; count is a weekday bitmask and lengths
     * and offsets are indexed by weekday 0 to 6.
     */
    public IntArrayGroup workoutSchedule;

    /**
     * Row views in weekday order; index d is both bit d of daysOfWeek and the preference key "as_"
     * + d.
     */
    public int[]                       dayViewIds = new int[] {
            ViewIds.nsglDyilfdfcou_yxpTajy01,
            ViewIds.nsglDyilfdfcou_yxpTajy02,
            ViewIds.nsglDyilfdfcou_yxpTajy03,
            ViewIds.nsglDyilfdfcou_yxpTajy04,
            ViewIds.nsglDyilfdfcou_yxpTajy05,
            ViewIds.nsglDyilfdfcou_yxpTajy06,
            ViewIds.nsglDyilfdfcou_yxpTajy07
    };
    public ConditionalTimePreference[] dayPreferences;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup content = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_zmodugoerxl_ewhlydro, container, false);
        dayPreferences = new ConditionalTimePreference[7];
        for (int d = 0; d < 7; d++)
            dayPreferences[d] = (ConditionalTimePreference) content.findViewById(dayViewIds[d]);

        String[] strDays = DayFlags.getDayNames(false);
        for (int d = 0; d < 7; d++)
        {
            dayPreferences[d] = (ConditionalTimePreference) content.findViewById(dayViewIds[d]);
            // For example, day 3 gets key "as_3"; onSharedPreferenceChanged finds the changed row
            // by comparing against these keys.
            dayPreferences[d].setKey("as_" + d);
            dayPreferences[d].setTitle(strDays[d]);
            dayPreferences[d].setTheme(theme);
        }

        // The parent fragment is used if it is a HiitDetailFragment, otherwise the fragment in
        // that container; if neither qualifies, workoutSchedule keeps its previous value.
        Fragment workoutFragment = getParentFragment();
        if (workoutFragment == null || !(workoutFragment instanceof HiitDetailFragment))
            workoutFragment = getParentFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
        if (workoutFragment instanceof HiitDetailFragment)
            workoutSchedule = ((HiitDetailFragment) workoutFragment).sessionData;

        // Rows are loaded from the definition only on first creation, not when the fragment is
        // recreated from saved state.
        if (savedInstanceState == null)
        {
            int tmpWeekDaysActive = hiitDefinition.daysOfWeek;
            int[] tmpWeekHours = hiitDefinition.getWeekHours();
            int[] tmpWeekMinutes = hiitDefinition.getWeekMinutes();

            for (int d = 0; d < 7; d++)
            {
                TimePreferenceV2 pref = dayPreferences[d];
                pref.setHour(tmpWeekHours[d]);
                pref.setMinutes(tmpWeekMinutes[d]);
                // Bit d of daysOfWeek enables day d. For example, 5 (binary 101) checks days 0 and
                // 2.
                dayPreferences[d].setTimeChecked((tmpWeekDaysActive & (1 << d)) > 0);
            }
        }

        return content;
    }

    @Override
    public void onPause()
    {
        // When not attached, only the superclass runs, and the listener loop is skipped.
        if (!isAdded())
        {
            super.onPause();
            return;
        }

        super.onPause();
        for (int d = 0; d < 7; d++)
        {
            // Clearing the listeners here and setting them in onResume limits change callbacks to
            // the resumed period.
            dayPreferences[d].setOnPreferenceChangedListener(null);
            dayPreferences[d].setOnConditionChangedListener(null);
        }
    }

    @Override
    public void onResume()
    {
        if (!isAdded())
        {
            super.onResume();
            return;
        }

        super.onResume();
        for (int d = 0; d < 7; d++)
        {
            dayPreferences[d].setOnPreferenceChangedListener(this);
            dayPreferences[d].setOnConditionChangedListener(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String changedKey)
    {
        // Only the row whose key equals changedKey is written back. The next-time recalculation below runs
        // for any key.
        for (int i = 0; i < 7; i++)
            if (dayPreferences[i].getKey().equals(changedKey))
            {
                // Writes go into the arrays returned by the getters, at this row's weekday index.
                hiitDefinition.getWeekHours()[i] = dayPreferences[i].getHour();
                hiitDefinition.getWeekMinutes()[i] = dayPreferences[i].getMinutes();
                int weekDays = hiitDefinition.daysOfWeek;

                // Example: daysOfWeek 5 (binary 101) with day 1 checked becomes 7. With day 2
                // unchecked it becomes 5 & ~4 = 1.
                if (dayPreferences[i].toggleCheckBox.isChecked())
                    weekDays |= (1 << i);
                else
                    weekDays &= ~(1 << i);
                hiitDefinition.daysOfWeek = weekDays;

                int[] scheduleLengths;
                int[] scheduleTimes;

                // Example: a count of 4 (binary 100) marks only day 2, so the schedule scan runs
                // only for row 2.
                boolean scheduledOnThatDay = (workoutSchedule.count & (1 << i)) > 0;
                if (scheduledOnThatDay)
                {
                    scheduleLengths = workoutSchedule.lengths;
                    int time = scheduleLengths[i];
                    scheduleTimes = workoutSchedule.offsets;
                    int scheduleTime = scheduleTimes[i];

                    ScheduleDao sched = new ScheduleDao(getActivity());
                    sched.openWritableDatabase();
                    Cursor cursor = sched.querySchedules("");

                    List<String> dateTexts = new ArrayList<String>();
                    boolean differentTimeSet = false;

                    DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());

                    if (cursor.moveToFirst())
                    {
                        Calendar entryDate = Calendar.getInstance();
                        do
                        {
                            cursor.getLong(0);
                            cursor.getLong(1);
                            long scheduledTime = cursor.getLong(2);
                            int hiitId = cursor.getInt(3);
                            int hiitTime = cursor.getInt(4);
                            cursor.getInt(6);
                            String[] columns = CrashlyticsLogger.SCHEDULE_COLUMNS;
                            cursor.getString(columns.length);
                            cursor.getInt(columns.length + 1);
                            cursor.getInt(columns.length + 2);
                            HiitDefinition.splitDescriptions(cursor.getString(columns.length + 3), " #:# #:# #:# #:# #:# #:# ");
                            entryDate.setTimeInMillis(scheduledTime);
                            // Maps the entry's date to the same weekday index as the rows;
                            // continue in a do-while jumps to moveToNext, so the cursor still
                            // advances.
                            int dayOfWeek = androidx.appcompat.widget.AppSupport.dayColumn(false, entryDate);
                            if (dayOfWeek != i)
                                continue;

                            // Only entries on this weekday whose time differs from the planned one
                            if (hiitId != time || hiitTime != scheduleTime)
                            {
                                differentTimeSet = true;

                                // Each listed line has the day of month, the month name in the
                                // default locale and the entry's formatted time.
                                String strAtDate = Integer.toString(entryDate.get(Calendar.DAY_OF_MONTH)) + " " + dfs.getMonths()[entryDate.get(Calendar.MONTH)] +
                                        " - " + CrashlyticsLogger.formatTimeMillis(scheduledTime, sched.context);
                                dateTexts.add(strAtDate);
                            }
                        }
                        while (cursor.moveToNext());
                    }

                    // The cursor and database are closed before any dialog is shown, including
                    // when no entry matched.
                    cursor.close();
                    String[] dates = new String[dateTexts.size()];
                    dateTexts.toArray(dates);

                    sched.dbHelper.close();

                    if (differentTimeSet)
                    {
                        String caption = AppHelper.getString(StringIds.oxdgSwkhvpxyTphnDsdxblvFjjyWoyfxadTajy, getActivity());

                        String date = AppHelper.getString(StringIds.oxdgPlhyajgmTphn, getActivity());
                        // The planned time comes from the session data's lengths and offsets for
                        // this weekday, and the new time from the definition just updated.
                        String oldTime = CrashlyticsLogger.formatTime(workoutSchedule.lengths[i], workoutSchedule.offsets[i], getActivity());

                        String nhtime = AppHelper.getString(StringIds.oxdgNyzTahq, getActivity());
                        String newTime = CrashlyticsLogger.formatTime(hiitDefinition.getWeekHours()[i], hiitDefinition.getWeekMinutes()[i], getActivity());

                        String str = AppHelper.getString(StringIds.oxdgSwkhvpxyDhtbTrylDciiwmFlotPakfggrmTlez, getActivity());
                        String dateList = androidx.appcompat.widget.AppSupport.join(dates, "\n");

                        String message = caption + "\n\n" + date + " " + oldTime + "\n" + nhtime + " " + newTime + "\n\n" + str + "\n" + dateList;

                        // Shown only if at least one entry on this weekday differed; the list
                        // holds one line per such entry.
                        InfoDialog.newInstance("", message).show(getParentFragmentManager(), "f");

                    }
                }
            }
        // Next reminder time: first enabled weekday time after now
        HiitDefinition definition = hiitDefinition;
        Calendar c = Calendar.getInstance();
        int daysFlags = definition.daysOfWeek;
        int[] minutes = definition.getWeekMinutes();
        int[] hours = definition.getWeekHours();
        getActivity();
        // Recalculation needs exactly seven hours and seven minutes. Otherwise, or when daysFlags
        // is 0, definition.time becomes the current time.
        if (hours != null && hours.length == 7 && minutes != null && minutes.length == 7)
        {
            // c still holds the current moment here, so the search starts at today's weekday
            // index.
            int day = DayFlags.getDayIndex(c, false);
            if (daysFlags != 0)
            {
                long started = c.getTimeInMillis();
                // Checks at most seven days from today. Each enabled day gets its hour and minute;
                // the first result strictly later than now ends the loop. Seconds and milliseconds
                // keep their current values. Example: only today enabled at 08:00 and now is
                // 09:00. 08:00 is not later, and after seven one-day steps c lands on the same
                // weekday next week at 08:00.
                for (int dayCount = 0; dayCount < 7; dayCount++)
                {
                    if ((daysFlags & (1 << day)) > 0)
                    {
                        c.set(Calendar.HOUR_OF_DAY, hours[day]);
                        c.set(Calendar.MINUTE, minutes[day]);
                        if(c.getTimeInMillis() > started)
                            break;
                    }
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    day = DayFlags.getDayIndex(c, false);
                }
            }
        }
        // Stores the found moment. If no enabled time was later within the seven steps, c has
        // moved seven days past today.
        definition.time = c.getTimeInMillis();
    }
}
