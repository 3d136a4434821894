/*
 * Schedules the next alarm off the main thread, then shows when it fires in a settings switch's
 * summary. doInBackground stores the time returned by AlarmScheduler.scheduleNextAlarm in
 * lastTime. onPostExecute then runs on the main thread, re-enables the switch and formats that
 * time, where -1 means nothing was scheduled. Both steps reach the fragment through a weak
 * reference and do nothing once the fragment or its activity is gone.
 */
package app.settings4;

import android.os.AsyncTask;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.preference.SwitchPreference;

import strings.StringIds;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import alarm.AlarmScheduler;
import app.hiit.screens.SettingsFragment;
import app.helper.AppHelper;
import app.tabs.CrashlyticsLogger;

public class LastTimeSummaryTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Held weakly so a pending task doesn't keep a closed fragment in memory.
     */
    public WeakReference<SettingsFragment> fragmentRef;
    public long lastTime;

    public LastTimeSummaryTask(SettingsFragment fragment)
    {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public Void doInBackground(Void... params)
    {

        // The same check is repeated in onPostExecute, because the fragment can be detached while
        // the background work runs.
        if (fragmentRef != null &&
            fragmentRef.get() != null &&
            fragmentRef.get().getActivity() != null &&
            !fragmentRef.get().getActivity().isFinishing())
        {
            // If the check fails, lastTime keeps its default of 0.
            lastTime = AlarmScheduler.scheduleNextAlarm(fragmentRef.get().getActivity());
        }

        return null;
    }

    @Override
    public void onPostExecute(Void result)
    {
        super.onPostExecute(result);

        if (fragmentRef != null &&
            fragmentRef.get() != null &&
            fragmentRef.get().getActivity() != null &&
            !fragmentRef.get().getActivity().isFinishing())
        {
            SwitchPreference togglePreference = fragmentRef.get().togglePreference;

            // Re-enabled whether or not an alarm was found.
            togglePreference.setEnabled(true);

            if (lastTime != -1)
            {
                Calendar lastCal = Calendar.getInstance();
                lastCal.setTimeInMillis(lastTime);

                String summary = AppHelper.getString(StringIds.xokakxhu_NqrtRzvonlwoShwTj, fragmentRef.get().getActivity());
                summary += " ";
                // The summary is a label, a space, the hour and minute from formatTime, and then
                // the date from AppSupport.formatDate in parentheses.
                summary += CrashlyticsLogger.formatTime(lastCal.get(Calendar.HOUR_OF_DAY), lastCal.get(Calendar.MINUTE), fragmentRef.get().getActivity());
                summary += " (" + AppSupport.formatDate(lastCal.getTimeInMillis(), fragmentRef.get().getActivity()) + ")";

                togglePreference.setSummary(summary);
            }
            else
            {
                // With no alarm scheduled, a checked switch shows a message string and an
                // unchecked switch shows an empty summary.
                if (togglePreference.checked)
                {
                    togglePreference.setSummary(AppHelper.getString(StringIds.xokakxhu_TtyrlAakNmEkueowyWirrjdzc, fragmentRef.get().getActivity()));
                }
                else
                {
                    togglePreference.setSummary("");
                }
            }
        }
    }
}
