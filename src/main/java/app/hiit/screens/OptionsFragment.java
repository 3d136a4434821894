/*
 * Loads one schedule entry, by the id in argument "s", from a readable database and shows its name
 * and its formatted start and end times as plain text. If loading throws a DefinitionException,
 * its message is shown instead.
 */
package app.hiit.screens;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragments3.ScreenConfig;
import app.hiit.DefinitionException;
import app.resources.StringIds;
import app.schedule.ScheduleDao;
import app.schedule.list.ScheduleAdapter;
import app.schedule2.ScheduleEntry;

/**
 * Screen 8, opened by a schedule row's stats button with the entry id under "s": the entry, loaded
 * with its workout, as the row shows it: the workout's name and the entry's start and end time. An
 * entry that can't be loaded shows why.
 */
@ScreenConfig(8)
public class OptionsFragment extends BaseFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ScheduleDao scheduleDao = new ScheduleDao(getActivity());
		scheduleDao.openReadableDatabase();
		String text;
		try
		{
			// A missing "s" reads as 0, which is then looked up like any other id.
			ScheduleEntry entry = scheduleDao.getScheduleById(getArguments().getLong("s"));
			// The times follow the device's 12- or 24-hour setting and are joined by the
			// translated separator with a space on each side.
			text = entry.name + "\n\n" + ScheduleAdapter.formatTimes(entry, DateFormat.is24HourFormat(getActivity()),
					" " + translate(StringIds.ymfwaooh_ougeTj) + " ", getActivity());
		}
		catch (DefinitionException e)
		{
			text = e.getMessage();
		}
		finally
		{
			// In finally, so the database helper is closed whether the load succeeded or threw.
			scheduleDao.dbHelper.close();
		}
		return textScreen(text);
	}
}
