/*
 * Shows the three HIIT intro texts as one scrolling text, separated by blank lines, and sets its
 * translated title each time it resumes.
 */
package app.hiit.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragments3.ScreenConfig;
import res.StringIds;

/**
 * Screen 6, the drawer's "about HIIT" item and the first screen of a first launch: what HIIT is,
 * in the texts of the HIIT intro.
 */
@ScreenConfig(6)
public class InfoFragment extends BaseFragment
{
	@Override
	public String getTitle()
	{
		return translate(StringIds.tktaduwlgiTubz_AhyslHclw);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return textScreen(translate(StringIds.intro_hiit_text1) + "\n\n" + translate(StringIds.intro_hiit_text2) + "\n\n" + translate(StringIds.intro_hiit_text3));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshed on resume, so the title comes back after another screen has replaced it.
		refreshScreen();
	}
}
