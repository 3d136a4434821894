/*
 * Shows definitions in a RecyclerView, one row per item, using each rowId as the stable item id.
 * In selection mode a row's checkbox adds or removes its id in selectedIds; otherwise the row
 * click goes to clickListener and the menu button opens ItemMenuListener's popup. openDefinition
 * hides the fragment's content and, after a delay, asks the presenter to open a definition by row
 * id.
 */
package app.hiit.list;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AppState;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import debug.DebugLog;
import appwall.AppWallParamsBuilder;
import res.LayoutIds;
import res.ViewIds;
import app.hiit.screens.HiitListFragment;

import java.util.ArrayList;
import java.util.List;

public class HiitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

	public  List<HiitDefinition> items         = new ArrayList<>();
	public  boolean              selectionMode = false;
	public  List<Long>           selectedIds;

	public  Context                 context;
	public  ItemListener            clickListener;
	public  HiitListFragment        fragment;
	public  LayoutInflater          inflater;
	public  Typeface                titleFont;
	public  Typeface                durationFont;


	/**
	 * The fragment must already be attached, since the context, fonts and inflater all come from
	 * its activity.
	 */
	public HiitListAdapter(ItemListener itemListener, HiitListFragment fragment)
	{
		this.fragment = fragment;
		this.context = fragment.getActivity();
		clickListener = itemListener;
		selectedIds = new ArrayList<Long>();
		titleFont = AppWallParamsBuilder.getFont(context);
		durationFont = AppState.textFont(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Stable ids keep rows matched to rowId across notifyDataSetChanged, so rowId must be
		// unique within items.
		setHasStableIds(true);
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View view = inflater.inflate(LayoutIds.nsgl_lrz_cuct, viewGroup, false);
		HiitViewHolder holder = new HiitViewHolder(view);

		// Fonts are set once per created holder and kept when it is recycled.
		if (titleFont != null)
			holder.titleView.setTypeface(titleFont);
		if (durationFont != null)
		{
			holder.countView.setTypeface(durationFont);
			holder.durationView.setTypeface(durationFont);
		}

		return holder;
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder vhItem, int position)
	{
		HiitViewHolder holder = (HiitViewHolder) vhItem;
		HiitDefinition hiit = items.get(position);
		holder.titleView.setText(hiit.name);
		holder.countView.setText(Integer.toString(hiit.rounds));
		holder.durationView.setText(DebugLog.formatDuration(hiit.getDuration(context), true, true));
		long rowId = hiit.rowId;
		// Each branch sets both controls and the item listener, because a recycled holder may
		// still be configured for the other mode.
		if (selectionMode)
		{
			holder.setItemListener(null);
			holder.menuContainer.setVisibility(View.GONE);
			holder.selectCheckBox.setVisibility(View.VISIBLE);
			holder.selectCheckBox.setChecked(selectedIds.contains(rowId));
			holder.selectCheckBox.setOnClickListener(new SelectionCheckListener(this, rowId));
		}
		else
		{
			holder.setItemListener(clickListener);
			holder.selectCheckBox.setVisibility(View.GONE);
			holder.menuContainer.setVisibility(View.VISIBLE);
			holder.menuContainer.setOnClickListener(new ItemMenuListener(this, holder, rowId));
		}
	}

	@Override public int getItemCount()
	{
		return items.size();
	}

	@Override public long getItemId(int position)
	{
		return items.get(position).rowId;
	}

	/**
	 * The list is copied, so later changes to the caller's list do not reach the adapter; null
	 * gives an empty list.
	 */
	public void setItems(List<HiitDefinition> hiitList)
	{
		if (hiitList != null)
		{
			items = new ArrayList<>(hiitList);
		}
		else
			items = new ArrayList<>();
		notifyDataSetChanged();
	}

	public final void openDefinition(final long rowId)
	{
		Fragment edit = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().findFragmentById(ViewIds.skgf_fdbDzfuisn);
		if (edit instanceof HiitListFragment)
		{
			((HiitListFragment) edit).setContentShown(false, false);
		}

		final Bundle bundle = new Bundle();
		bundle.putBoolean("r", true);
		bundle.putLong("p", rowId);

		// new Handler() uses the calling thread's Looper, so this must run on a thread that has
		// one; the presenter gets message 7 with the bundle 100 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override public void run()
			{
				fragment.getPresenter().events.sendMessage(7, bundle);
			}
		}, 100);
	}
}
