/*
 * Binds WorkoutsListData entries to inflated rows by position. The item count comes straight from
 * the data, so the list shows exactly the workouts in the map.
 */
package com.drabedex.hiit.wear.workoutslist;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabedex.hiit.R;

/**
 * One WearableListItemLayout row per workout; each row's tag is the workout id (a Long), which a tap
 * sends to the phone. On a round screen the titles are centred.
 */
public class WorkoutsListAdapter extends WearableListView.Adapter
{
    private final boolean isRoundScreen;
    private final LayoutInflater inflater;
    private final WorkoutsListData data;

    public WorkoutsListAdapter(boolean isRoundScreen, Context context, WorkoutsListData data)
    {
        this.isRoundScreen = isRoundScreen;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the list attaches the row itself.
        return new WearableListView.ViewHolder(inflater.inflate(R.layout.hiit_aw_row_workoutslist, parent, false));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position)
    {
        // The views are looked up by id on every bind. The rounds number is turned into text
        // first, because setText with an int would read it as a resource id.
        TextView title = (TextView) holder.itemView.findViewById(R.id.workoutRow_txtTitle);
        title.setText(data.getTitle(position));
        title.setGravity(isRoundScreen ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        ((TextView) holder.itemView.findViewById(R.id.workoutRow_txtRounds)).setText(Integer.toString(data.getRounds(position)));
        ((TextView) holder.itemView.findViewById(R.id.workoutRow_txtTime)).setText(data.getTime(position));
        // The long id is boxed into a Long, so reading the tag back needs a cast to Long.
        holder.itemView.setTag(data.getId(position));
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }
}
