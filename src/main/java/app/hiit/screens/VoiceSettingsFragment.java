/*
 * Phone-only menu screen with four preference rows, each of which opens another screen.
 * onCreateView styles every row with the shared DefinitionSummary theme and sets its title. All
 * rows send clicks to onPreferenceSelected, which maps the row's view id to a fragment number for
 * fragmentChanger2. Resume sets the activity title and refreshes the screen, and destroying the
 * view empties a holder in the activity layout.
 */
package app.hiit.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.resources.ids.LayoutIds;
import app.resources.ids.StringIds;
import app.resources.ids.ViewIds;
import theme.DefinitionSummary;

@ScreenConfig(17)
public class VoiceSettingsFragment extends BaseFragment implements PreferenceSelectionListener
{
	@Override
	public String getTitle()
	{
		return translate(StringIds.tktaduwlgiTubz_SkdrakavEfb);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setDeviceTypes(DeviceType.PHONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup ll = (ViewGroup) inflater.inflate(LayoutIds.nsgl_zudyhqht_nnzdgfdm, container, false);

		Preference btnTimeSettings;
		Preference btnVoiceSettings;
		Preference btnVibroSettings;
		Preference rewardSettings;

		// Theme object fetched through the application context and shared by all four rows.
		DefinitionSummary timeSettings = DefinitionSummary.getInstance(getActivity().getApplicationContext());

		btnTimeSettings = (Preference) ll.findViewById(ViewIds.yorlfhjv_xaonayxcxTTS);
		btnTimeSettings.setOnPreferenceClickListener(this);
		btnTimeSettings.setTheme(timeSettings);
		btnTimeSettings.setTitle(AppHelper.getString(StringIds.nsgl_mhwldzasTvky_CgrhwggrzTTS, getActivity()));

		btnVoiceSettings = (Preference) ll.findViewById(ViewIds.yorlfhjv_xaonayxcxBwbjv);
		btnVoiceSettings.setOnPreferenceClickListener(this);
		btnVoiceSettings.setTheme(timeSettings);
		btnVoiceSettings.setTitle(AppHelper.getString(StringIds.yorlfhjvTvnm_CjdtdbgthBhwke, getActivity()));

		btnVibroSettings = (Preference) ll.findViewById(ViewIds.nsgl_mhwldzas_pr);
		btnVibroSettings.setOnPreferenceClickListener(this);
		btnVibroSettings.setTheme(timeSettings);
		btnVibroSettings.setTitle(AppHelper.getString(StringIds.yorlfhjvCvfygvmh_UI, getActivity()));

		rewardSettings = (Preference) ll.findViewById(ViewIds.nsgl_mhwldzas_wjiushAhgRwnfirl);
		rewardSettings.setOnPreferenceClickListener(this);
		rewardSettings.setTheme(timeSettings);
		rewardSettings.setTitle(AppHelper.getString(StringIds.ih_txwnxhRqmtvmn_lyuhosAfyRysajak, getActivity()));

		return ll;
	}

	@Override
	public void onDestroyView()
	{
		// The holder is in the activity layout, not this fragment's view, so it is cleared here
		// before the view goes away. A layout without it is skipped.
		ViewGroup holder = (ViewGroup) getActivity().findViewById(ViewIds.yorlfhjvFmmamlic_vyqMulq);
		if (holder != null)
		{
			holder.removeAllViews();
		}

		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The title is set on every resume, so returning from any of the opened screens restores
		// it.
		getActivity().setTitle(AppHelper.getString(StringIds.tktaduwlgiTubz_Skdrakav, getActivity()));
		refreshScreen();
	}

	@Override
	public boolean onPreferenceSelected(Preference preference)
	{
		// Row ids map to fragment numbers 11, 12, 20 and 21. Any other id opens nothing, but the
		// click is still reported as handled.
		if (preference.getId() == ViewIds.yorlfhjv_xaonayxcxTTS)
		{
			getPresenter().fragmentChanger2.openFragment(11);
		}
		else if (preference.getId() == ViewIds.yorlfhjv_xaonayxcxBwbjv)
		{
			getPresenter().fragmentChanger2.openFragment(12);
		}
		else if (preference.getId() == ViewIds.nsgl_mhwldzas_pr)
		{
			getPresenter().fragmentChanger2.openFragment(20);
		}
		else if (preference.getId() == ViewIds.nsgl_mhwldzas_wjiushAhgRwnfirl)
		{
			getPresenter().fragmentChanger2.openFragment(21);
		}

		return true;
	}
}
