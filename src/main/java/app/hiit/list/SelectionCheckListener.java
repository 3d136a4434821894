/*
 * Keeps the adapter's selectedIds in step with one row's checkbox: checking adds the row id once,
 * unchecking removes it.
 */
package app.hiit.list;

import android.view.View;
import android.widget.CheckBox;

public class SelectionCheckListener implements View.OnClickListener
{
	public final long itemId;
	public final HiitListAdapter adapter;

	public SelectionCheckListener(HiitListAdapter adapter, long id)
	{
		this.adapter = adapter;
		this.itemId = id;
	}

	@Override
	public void onClick(View view)
	{
		CheckBox cb = (CheckBox) view;
		if (cb.isChecked())
		{
			if (!adapter.selectedIds.contains(itemId))
			{
				adapter.selectedIds.add(itemId);
			}
		}
		else
		{
			// The long is boxed to Long, so this removes by value, not by index.
			adapter.selectedIds.remove(itemId);
		}
	}
}
