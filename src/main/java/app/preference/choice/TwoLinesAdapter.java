/*
 * Lists rows with a title, an optional subtitle and a radio button, checked for the row at index
 * selected. titles and subtitles are parallel lists read by the same position, and each row's
 * click goes through TwoLinesClickListener with that position.
 */
package app.preference.choice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppSupport;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.preference.PreferenceLayouts;

import appwall.AppWallParamsBuilder;

import java.util.ArrayList;
import java.util.List;

public class TwoLinesAdapter<T> extends RecyclerView.Adapter
{
	public int maxLines = 1;
	public List<String> titles     = new ArrayList<>();
	public List<String> subtitles  = new ArrayList<>();
	public int          selected;

	public final  LayoutInflater inflater;
	public TwoLinesListener listener;

	public TwoLinesAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}

	@Override public int getItemCount()
	{
		// Only titles sets the row count, so subtitles must hold at least as many entries as
		// titles or binding throws IndexOutOfBoundsException.
		return titles != null ? titles.size() : 0;
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		final TwoLinesViewHolder singleChoiceViewHolder = (TwoLinesViewHolder) holder;
		singleChoiceViewHolder.titleView.setMaxLines(maxLines);
		singleChoiceViewHolder.titleView.setText(titles.get(position));
		singleChoiceViewHolder.radioButton.setChecked(position == selected);

		// The whole row takes the click, not just the radio button.
		singleChoiceViewHolder.itemView.setOnClickListener(new TwoLinesClickListener(this, position));

		// TextUtils.isEmpty treats null and "" alike, so either hides the subtitle; both branches
		// set visibility because holders are reused.
		if (!TextUtils.isEmpty(subtitles.get(position)))
		{
			singleChoiceViewHolder.subtitleView.setText(subtitles.get(position));
			singleChoiceViewHolder.subtitleView.setVisibility(View.VISIBLE);
		}
		else
		{
			singleChoiceViewHolder.subtitleView.setVisibility(View.GONE);
		}
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View view = inflater.inflate(PreferenceLayouts.preference_recycler_item_twolines, viewGroup, false);
		return new TwoLinesViewHolder(view);
	}


	public class TwoLinesViewHolder extends RecyclerView.ViewHolder
	{
		public TwoLinesViewHolder(View itemView)
		{
			super(itemView);
			titleView = (TextView) itemView.findViewById(android.R.id.text1);
			subtitleView = (TextView) itemView.findViewById(android.R.id.text2);
			// The radio button is looked up by android.R.id.checkbox, and both text lines get the
			// same font.
			radioButton = (RadioButton) itemView.findViewById(android.R.id.checkbox);
			AppSupport.setFont(titleView, AppWallParamsBuilder.getFont(itemView.getContext()));
			AppSupport.setFont(subtitleView, AppWallParamsBuilder.getFont(itemView.getContext()));
		}

		public TextView titleView;
		public TextView subtitleView;
		public RadioButton radioButton;
	}

	/**
	 * Has no methods; TwoLinesClickListener casts the listener to
	 * TwoLinesListPreference.ItemSelectListener.
	 */
	public interface TwoLinesListener
	{
	}
}
