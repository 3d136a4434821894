/*
 * Posts message 8 to the host presenter's events handler when an entry's stats area is clicked.
 * The message carries the entry's id in a Bundle under key "s".
 */
package app.schedule.list;

import android.os.Bundle;
import android.view.View;

import app.schedule2.ScheduleEntry;

public class StatsClickListener implements View.OnClickListener
{
    public final ScheduleEntry item;
    public final ScheduleAdapter adapter;

    public StatsClickListener(ScheduleAdapter adapter, ScheduleEntry item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        ScheduleAdapter scheduleAdapter = adapter;
        // This is the entry's own id, whereas ScheduleItemClickListener uses scheduleId.
        long id = item.id;

        Bundle bundle = new Bundle();
        bundle.putLong("s", id);
        scheduleAdapter.host.getPresenter().events.sendMessage(8, bundle);
    }
}
