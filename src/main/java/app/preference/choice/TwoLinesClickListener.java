/*
 * Handles a click on one two-line row by writing its position into the owning
 * TwoLinesListPreference, dismissing its dialog and calling onDialogClosed(true).
 */
package app.preference.choice;

import android.view.View;

import com.drabedex.preference.TwoLinesListPreference;

public class TwoLinesClickListener implements View.OnClickListener
{
	public final int                   position;
	public final TwoLinesAdapter adapter;

	public TwoLinesClickListener(TwoLinesAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// With no listener set the click is ignored; the adapter's selected field stays as it was.
		if (adapter.listener != null)
		{
			TwoLinesListPreference.ItemSelectListener selectListener = (TwoLinesListPreference.ItemSelectListener) adapter.listener;
			TwoLinesListPreference preference = selectListener.preference;
			preference.selectedIndex = position;
			preference.dialogView.dialog.dismiss();
			selectListener.preference.onDialogClosed(true);
		}
	}
}
