/*
 * Pairs an adapter that reports no rows with a static lookup that picks the default locale's
 * country code when it appears in a given list.
 */
package app.preference.choice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Locale;

@Deprecated
public class CountryCodes extends BaseAdapter
{
	public static final int UNSET = 0;

	@Override public int getCount()
	{
		return 0;
	}

	@Override public Object getItem(int position)
	{
		return 0;
	}

	@Override public long getItemId(int position)
	{
		return 0;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		return convertView;
	}

	public static String findMatchingCountry(String[] allCountryCodes, String backup)
	{
		// The code is lowercased with the default locale before the exact comparison; an empty
		// code stays empty, and with no match the backup is returned.
		String currCountry = Locale.getDefault().getCountry();
		if (!TextUtils.isEmpty(currCountry))
		{
			currCountry = currCountry.toLowerCase();
		}
		for (int i = 0; i < allCountryCodes.length; i++)
		{
			if (currCountry.equals(allCountryCodes[i]))
			{
				return currCountry;
			}
		}
		return backup;
	}
}
