/*
 * Lists strings as checkable rows, with the row at index selected shown checked. Each bind
 * attaches a SingleChoiceClickListener for that position, which forwards the choice to the
 * listener set on the adapter.
 */
package app.preference.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.AppSupport;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.preference.PreferenceLayouts;

import appwall.AppWallParamsBuilder;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SingleChoiceAdapter<T> extends RecyclerView.Adapter
{
	public int maxLines = 1;
	public List<String> items      = new ArrayList<>();
	public int          selected;

	public final  LayoutInflater inflater;
	public SingleChoiceListener listener;

	public SingleChoiceAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}

	@Override public int getItemCount()
	{
		// A null items list gives zero rows, so onBindViewHolder is never asked to read from it.
		return items != null ? items.size() : 0;
	}

	@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		final SingleChoiceViewHolder singleChoiceViewHolder = (SingleChoiceViewHolder) holder;
		singleChoiceViewHolder.textView.setMaxLines(maxLines);
		singleChoiceViewHolder.textView.setText(items.get(position));
		// Checked state is set on every bind so a recycled row never keeps a stale check; a change
		// to selected shows only after a rebind.
		singleChoiceViewHolder.textView.setChecked(position == selected);
		singleChoiceViewHolder.textView.setOnClickListener(new SingleChoiceClickListener(this, position));
	}

	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View view = inflater.inflate(
				PreferenceLayouts.preference_recycler_item_single_choice, viewGroup, false);
		return new SingleChoiceViewHolder(view);
	}


	public class SingleChoiceViewHolder extends RecyclerView.ViewHolder
	{
		public SingleChoiceViewHolder(View itemView)
		{
			super(itemView);
			// The layout must provide a CheckedTextView with id android.R.id.text1, or the cast
			// fails.
			textView = (CheckedTextView) itemView.findViewById(android.R.id.text1);
			AppSupport.setFont(textView, AppWallParamsBuilder.getFont(itemView.getContext()));
		}

		public CheckedTextView textView;
	}

	/**
	 * Has no methods; SingleChoiceClickListener casts whatever is set here to
	 * ListPreference.ItemSelectListener.
	 */
	public interface SingleChoiceListener
	{
	}
}
