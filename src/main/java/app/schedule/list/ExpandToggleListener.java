/*
 * Shows or hides an entry's extra section when its arrow is tapped, and swaps the arrow icon to
 * match the new state. The adapter argument is accepted but not stored.
 */
package app.schedule.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources.DrawableIds;

public class ExpandToggleListener implements View.OnClickListener
{
    public final ViewGroup group;
    public final ImageView icon;

    public ExpandToggleListener(ScheduleAdapter adapter, ViewGroup group, ImageView icon)
    {
        this.group = group;
        this.icon = icon;
    }

    @Override
    public void onClick(View v)
    {
        // GONE rather than INVISIBLE, so a hidden section takes no space in the row. Any state
        // other than VISIBLE falls to the else branch and shows the section.
        if(group.getVisibility() == View.VISIBLE)
        {
            group.setVisibility(View.GONE);
            icon.setImageResource(DrawableIds.nsgl_hdyabmnivi_khnskx);
        }
        else
        {
            group.setVisibility(View.VISIBLE);
            icon.setImageResource(DrawableIds.nsgl_hdyabmnivi_iyjdxjvh);
        }
    }
}
