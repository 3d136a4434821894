/*
 * Builds a scrolling text screen with the app's label and its installed version, and sets its
 * translated title on the activity each time it resumes.
 */
package app.hiit.screens;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialogs2.ResourceIds;
import app.fragments3.ScreenConfig;
import res.StringIds;

/**
 * Screen 10, the drawer's "about the app" item: the app's name and the version installed.
 */
@ScreenConfig(10)
public class AboutFragment extends BaseFragment
{
	@Override
	public String getTitle()
	{
		return translate(StringIds.nsgl_ghqm_yuiu_AhyslAjs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String version;
		try
		{
			// Reads the version from the package manager; a null versionName or an unknown package
			// leaves the version part blank.
			String name = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			version = name != null ? name : "";
		}
		catch (PackageManager.NameNotFoundException e)
		{
			version = "";
		}
		// Shows the label, a blank line, then the translated version caption, a colon and the
		// version.
		return textScreen(getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()) + "\n\n"
				+ translate(ResourceIds.cx_appVersionUtils_CurrentAppVersion) + ": " + version);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Set on resume rather than on creation, so the title comes back after another screen has
		// changed it.
		refreshScreen();
	}
}
