/*
 * Holds the views of one definition row and, while a listener is set, turns a row click into a
 * timer start. The click reads the definition at the holder's adapter position from the fragment's
 * adapter, saves the row id and countdown, then sends the presenter message 3 or 4 depending on
 * the countdown.
 */
package app.hiit.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import util.CountdownConverter;
import app.reporting.ErrorReporter;
import res.ViewIds;
import app.hiit.screens.HiitListFragment;
import app.prefs.AudioRouteUtils;

public class HiitViewHolder extends RecyclerView.ViewHolder
{
	public ItemListener             itemListener;
	public TextView                 titleView;
	public TextView                 countView;
	public TextView                 durationView;
	public ViewGroup                menuContainer;
	public ViewGroup                rowContainer;
	public CheckBox                 selectCheckBox;

	public HiitViewHolder(View itemView)
	{
		super(itemView);
		titleView = (TextView) itemView.findViewById(ViewIds.xyuHfcw_lsfNatz);
		countView = (TextView) itemView.findViewById(ViewIds.xyuHfcw_lsfRobimy);
		durationView = (TextView) itemView.findViewById(ViewIds.xyuHfcw_lsfWoyfxadLwkawk);
		menuContainer = (ViewGroup) itemView.findViewById(ViewIds.xyuHfcw_dvkEdpoWubigrn);
		rowContainer = (ViewGroup) itemView.findViewById(ViewIds.xyuHfcw_dvkRod);
		selectCheckBox = (CheckBox) itemView.findViewById(ViewIds.xyuHfcw_ucwDeszck);
	}

	/**
	 * Passing null removes the row's click listener entirely; a non-null listener must be a
	 * HiitListFragment.ItemClickListener, since the click handler casts it.
	 */
	public void setItemListener(ItemListener itemListener)
	{
		this.itemListener = itemListener;
		if (itemListener != null)
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v)
				{
					if (HiitViewHolder.this.itemListener != null)
					{
						ErrorReporter.logMessage("Clicked item != null: '" + itemView != null ?"true" : "false, position: '" + getAdapterPosition() + "', id: " + getItemId());
						int position = getAdapterPosition();
						long id = getItemId();
						HiitListFragment.ItemClickListener clickListener = (HiitListFragment.ItemClickListener) HiitViewHolder.this.itemListener;
						// getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the
						// holder has no valid position, such as during removal; such clicks are
						// only logged.
						if (position == -1)
						{
							ErrorReporter.logMessage("Can't handle item click, wrong position");
						}
						else
						{
							HiitDefinition hiit = clickListener.fragment.adapter.items.get(position);
							AudioRouteUtils.saveTimerState(id, hiit.countdown, clickListener.fragment.getActivity());
							// Message 3 is sent when CountdownConverter.toInt gives 1 for the
							// countdown, message 4 for any other value.
							clickListener.fragment.getPresenter().events.sendEmptyMessage(CountdownConverter.toInt(hiit.countdown) != 1 ? 4 : 3);
						}
					}

				}
			});
		else
			itemView.setOnClickListener(null);
	}
}
