/*
 * Handles a click on one single-choice row by writing its position into the owning ListPreference
 * and closing that preference's dialog.
 */
package app.preference.choice;

import android.view.View;

import com.drabedex.preference.ListPreference;

public class SingleChoiceClickListener implements View.OnClickListener
{
	public final int position;
	public final SingleChoiceAdapter adapter;

	public SingleChoiceClickListener(SingleChoiceAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		// Without a listener the click does nothing; the adapter's own selected field is not
		// changed either way.
		if (adapter.listener != null)
		{
			ListPreference.ItemSelectListener selectListener = (ListPreference.ItemSelectListener) adapter.listener;
			ListPreference preference = selectListener.preference;
			preference.selectedIndex = position;
			preference.dialogView.dialog.dismiss();
			selectListener.preference.onDialogClosed(true);
		}
	}
}
