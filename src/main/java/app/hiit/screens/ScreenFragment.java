/*
 * Forum screen that takes its forum address from a string resource, requires a BaseActivity host
 * and uses a HiitFragmentHost as its helper. On creation it reports the screen name to Firebase
 * Analytics and the error reporter. On resume it refreshes the toolbar when supported and sets the
 * action bar title.
 */
package app.hiit.screens;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.fragments.HiitFragmentHost;
import app.fragments3.FragmentHelper;
import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.reporting.ErrorReporter;
import app.resources.ids.StringIds;
import app.toolbar.ToolbarHost;
import forum.ForumFragment;

@ScreenConfig(18)
public class ScreenFragment extends ForumFragment
{
	@Override
	public String getForumUrl()
	{
		return AppHelper.getString(StringIds.nsgl_zrumhLcnr, getActivity());
	}

	@Override
	public BaseActivity getHostActivity()
	{
		// Throws ClassCastException if the host is not a BaseActivity. createHelper and onCreate
		// rely on this cast.
		return (BaseActivity) super.getHostActivity();
	}

	@Override
	public FragmentHelper createHelper(Bundle savedInstanceState)
	{
		return new HiitFragmentHost(this, changer, getHostActivity(), savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
		analytics.setCurrentScreen(getActivity(), AppHelper.getString(StringIds.ympwbhNdez_Foypv, getActivity()), null);
		HiitFragmentHost host = getHostActivity().helper;
		// The resource string is used as a format pattern, with the activity as its argument.
		ErrorReporter.logMessage(String.format(host.getStringProvider().getString(StringIds.ympwbhNdez_Foypv, host.activityRef), getActivity()));
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (getActivity() instanceof ToolbarHost)
		{
			((ToolbarHost) getActivity()).updateToolbar();
		}

		String resumeText = AppHelper.getString(StringIds.ih_fxpljsouin_Sdvzmjq, getActivity());

		androidx.appcompat.app.AppCompatActivity activity = getHostActivity();
		if (activity != null && activity.getSupportActionBar() != null)
		{
			activity.getSupportActionBar().setTitle(resumeText);
		}
	}
}
