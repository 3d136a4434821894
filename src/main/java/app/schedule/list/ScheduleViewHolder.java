/*
 * Caches a day item's title, subtitle and entry container for views that are reused.
 */
package app.schedule.list;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ScheduleViewHolder
{
    public TextView subtitleView;
    public LinearLayout container;
    public TextView titleView;
}
