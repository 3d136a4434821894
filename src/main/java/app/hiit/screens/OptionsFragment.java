package app.hiit.screens;

import app.fragments3.ScreenConfig;

/**
 * Screen 8: the options menu of screen 17 (voice, sounds, interface, backup) under its own id.
 * Nothing in the app opens id 8; FragmentFactory maps it.
 */
@ScreenConfig(8)
public class OptionsFragment extends VoiceSettingsFragment
{
}
