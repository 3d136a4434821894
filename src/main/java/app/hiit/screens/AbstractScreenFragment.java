/*
 * Base content screen that, on creation, sets the activity title, reports the screen name to
 * Firebase Analytics and logs that name to the error reporter. On each resume it asks the host to
 * refresh its toolbar.
 */
package app.hiit.screens;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fragments3.ScreenConfig;
import app.helper.AppHelper;
import app.reporting.ErrorReporter;
import app.resources.ids.StringIds;
import app.toolbar.ToolbarHost;
import content.ContentFragment;

@ScreenConfig(14)
public abstract class AbstractScreenFragment extends ContentFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getActivity().setTitle(AppHelper.getString(StringIds.tktaduwlgiTubz_MubcCxsqdp, getActivity()));

		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
		analytics.setCurrentScreen(getActivity(), AppHelper.getString(StringIds.tktaduwlgiTubz_MubcCxsqdpEza, getActivity()), null);
		ErrorReporter.logMessage(AppHelper.getString(StringIds.tktaduwlgiTubz_MubcCxsqdpEza, getActivity()));
	}

	@Override
	public void onResume()
	{
		// The host activity must implement ToolbarHost, because the cast that follows is
		// unchecked.
		super.onResume();

		((ToolbarHost) getActivity()).updateToolbar();
	}
}
