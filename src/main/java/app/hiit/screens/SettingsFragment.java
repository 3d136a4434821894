/*
 * Lists saved schedules under a master switch stored at preference key a. The view holds the list,
 * the switch, a footer and an empty-state text. Each resume rebuilds the adapter and shows either
 * the empty text or the other parts. The fragment listens to the switch only while resumed.
 * Flipping the switch refreshes its summary and, when the switch ends up on, shows a message
 * dialog.
 */
package app.hiit.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabedex.preference.SwitchPreference;

import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import app.schedule.list.ScheduleAdapter;
import app.settings4.LastTimeSummaryTask;
import app.tutorial.TutorialLauncher;
import dialogs.MessageDialog;
import theme.DefinitionSummary;

@ScreenConfig(0)
public class SettingsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public ListView                listView;
	public ScheduleAdapter         adapter;
	public SwitchPreference        togglePreference;

	public View                    footerView;
	public TextView                emptyText;
	public ViewGroup               container;

	@Override
	public String getTitle()
	{
		return translate(StringIds.tktaduwlgiTubz_SircvrfhEfb);
	}

	/**
	 * Puts a placeholder summary on the switch and disables it, then starts LastTimeSummaryTask
	 * with this fragment.
	 */
	public final void refreshData(boolean init)
	{
		if (init)
		{
			getActivity();
		}
		getActivity();

		togglePreference.setSummary(AppHelper.getString(StringIds.ymfwaooh_xmfcbgjzslyNyawRzycnkzaTskw, getActivity()));
		togglePreference.setEnabled(false);
		new LastTimeSummaryTask(this).execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (TutorialLauncher.shouldShowTutorial(3, getActivity()))
		{
			TutorialLauncher.startTutorial(3, getActivity());
		}

		getActivity().setTitle(AppHelper.getString(StringIds.tktaduwlgiTubz_Sircvrfh, getActivity()));
		setDeviceTypes(DeviceType.PHONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Without a container no view is inflated, and the view fields stay unset.
		if (container == null)
		{
			return null;
		}
		ViewGroup v = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_nlnobmiy_oanf, container, false);

		listView  = (ListView) v.findViewById(android.R.id.list);
		emptyText = (TextView) v.findViewById(ViewIds.ymfwaooh_ojnSloWubigrnvFamen);
		// The layout may lack this container, so onResume checks it for null before use.
		this.container = (ViewGroup) v.findViewById(ViewIds.ymfwaoohLden_svhCyllxcqhj);

		DefinitionSummary timeSettings = DefinitionSummary.getInstance(getActivity());
		togglePreference = (SwitchPreference) v.findViewById(ViewIds.ymfwaooh_osfEuvkroNgqciluvfcoun);
		togglePreference.setTheme(timeSettings);
		// Key a links the switch to the key that onSharedPreferenceChanged reacts to.
		togglePreference.setKey("a");
		togglePreference.setTitle(AppHelper.getString(StringIds.ymfwaooh_EzubszNudgxfwdwajzm, getActivity()));

		footerView = v.findViewById(ViewIds.ymfwaooh_yupikzaExytiyNrldrcchoruxq);

		// refresh data
		refreshData(true);

		return v;
	}

	@Override
	public void onPause()
	{
		// The listener is removed on pause and set again on resume, so changes are handled only
		// while the screen is resumed.
		togglePreference.setOnPreferenceChangedListener(null);

		super.onPause();
	}

	@Override
	public void onResume()
	{
		togglePreference.setOnPreferenceChangedListener(this);

		super.onResume();

		setTitle2(null);

		// A new adapter on each resume, so the list reflects the schedules as they are at resume
		// time.
		adapter = new ScheduleAdapter(this);
		listView.setAdapter(adapter);

		// With no schedules, the switch, footer and container are hidden and only the empty text
		// shows.
		if (adapter.getCount() == 0)
		{
			if (container != null)
			{
				container.setVisibility(View.GONE);
			}
			togglePreference.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
		else
		{
			if (container != null)
			{
				container.setVisibility(View.VISIBLE);
			}
			togglePreference.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Other keys are ignored. The dialog, tagged aa, appears only when the switch ends up
		// checked after the refresh.
		if ("a".equals(key))
		{
			refreshData(false);

			if (togglePreference.checked)
			{
				MessageDialog dialog = MessageDialog.newInstance(AppHelper.getString(StringIds.ymfwaooh_EzubszNudgxfwdwajzm, getActivity()), AppHelper.getString(StringIds.nsgl_xlddjs_euvkroRwjcqgwm_cnmj, getActivity()));
				dialog.negativeText = AppHelper.getString(StringIds.nsgl_xlddjs_euvkroRwjcqgwm_vtuOykxAhmmShlouhgz, getActivity());
				dialog.show(getFragmentManager(), "aa");
			}
		}
	}
}
