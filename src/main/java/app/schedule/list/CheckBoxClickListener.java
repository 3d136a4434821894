/*
 * Saves a schedule entry's enabled flag when its row checkbox is clicked. The checkbox's new
 * checked state is copied into the shared ScheduleEntry and written through a short-lived
 * ScheduleDao, and then the settings fragment is asked to refresh.
 */
package app.schedule.list;

import android.view.View;
import android.widget.CheckBox;

import app.schedule.ScheduleDao;
import app.schedule2.ScheduleEntry;

public class CheckBoxClickListener implements View.OnClickListener
{
    public final CheckBox checkBox;
    public final ScheduleEntry item;
    public final ScheduleAdapter adapter;

    public CheckBoxClickListener(ScheduleAdapter adapter, CheckBox checkBox, ScheduleEntry item)
    {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        ScheduleAdapter scheduleAdapter = adapter;
        CheckBox box = checkBox;
        ScheduleEntry entry = item;

        // Store the new enabled state, then let the host reload the list
        entry.enabled = box.isChecked();
        // A new DAO is opened for every click, and its helper is closed right after the single
        // update.
        ScheduleDao dao = new ScheduleDao(scheduleAdapter.contextRef.get());
        dao.openWritableDatabase();
        dao.updateSchedule(entry);
        dao.dbHelper.close();

        scheduleAdapter.host.refreshData(false);
    }
}
