/*
 * Adapts the shared whistle-sound picker to this app by supplying its timing, sound-preference and
 * theme objects and by routing playback to PlaybackService. The base class asks for a Reporter
 * through getMediaPlayerServiceActions, and this view returns itself, so its log and logInt calls
 * become playback of a file path or a raw resource id.
 */
package com.drabedex.hiit.control;

import android.content.Context;
import android.util.AttributeSet;

import app.alarm.Reporter;
import app.appwall.model.TimedPrefs;
import app.dataloader.MediaCacheManager;
import app.dataloader.MediaPreferences;
import theme.DefinitionSummary;
import app.playback.PlaybackService;
import theme.PreferenceTheme;
import app.settings.SettingsStore;
import app.sound.WhistleSoundSelector2;

public class WhistleSoundSelector extends WhistleSoundSelector2 implements Reporter {


    public WhistleSoundSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both playback callbacks ignore the Context they are given and use the view's own
     * getContext() instead.
     */
    @Override
    public void log(String path, Context context) {
        PlaybackService.playSongPath(path, getContext());
    }

    @Override
    public void logInt(int id, Context context) {
        PlaybackService.playSongResId(id, getContext());
    }

    @Override
    public TimedPrefs getCountdownObserverTimesProvider() {
        return MediaCacheManager.getInstance(getContext().getApplicationContext());
    }

    @Override
    public SettingsStore getCountdownSoundProvider() {
        return MediaPreferences.getInstance(getContext());
    }

    @Override
    public PreferenceTheme getPreferenceTheme() {
        return DefinitionSummary.getInstance(getContext());
    }

    @Override
    public Reporter getMediaPlayerServiceActions() {
        return this;
    }
}
