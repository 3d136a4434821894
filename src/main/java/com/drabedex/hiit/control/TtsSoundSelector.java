/*
 * Backs a preference view that picks text-to-speech or sound clips, built on TtsSoundSelector2 and
 * serving as its own Reporter for playback. Two keys, "ec" and "eb", hold text templates. When
 * either one changes, the code rebuilds the matching sound prefs and expands the template into
 * sixty per-second entries "ec_1" to "ec_60" (or "eb_…"). It then reports the change to the parent
 * under the "_1" key. Previews and TTS text for those two keys also use the "_1" entry, and every
 * other key passes through to the parent.
 */
package com.drabedex.hiit.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppSupport;

import app.appwall.model.SoundPrefs;
import app.appwall.model.TimedPrefs;

import app.playback.PlaybackService;

import app.prefs.AlarmSoundPrefs;

import res.StringIds;

import app.sound.TtsSoundSelector2;

import app.alarm.Reporter;

import theme.DefinitionSummary;
import app.tts.TtsDefaults;


import theme.PreferenceTheme;

import app.helper.AppHelper;

import app.workout.sound.CountdownSoundManager;
import app.workout.sound.SoundLibrary;
import app.workout.sound.WorkoutSoundPlayer;


public class TtsSoundSelector extends TtsSoundSelector2 implements Reporter {
    public TtsSoundSelector(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void log(String path, Context context) {
        String currentKey = this.key;
        // For "ec" and "eb" the given path is ignored and the sound stored under the first
        // per-second key is played instead; all other keys play the path as given.
        if (!"ec".equals(currentKey) && !"eb".equals(currentKey)) {
            PlaybackService.playSongPathDefaultStream(path, context);
            return;
        }
        PlaybackService.playSongPathDefaultStream(soundProvider.getSoundPath2(currentKey + "_1"), context);
    }

    @Override
    public TimedPrefs getCountdownObserverTimesProvider() {
        return CountdownSoundManager.getCountdownSoundManager(getContext());
    }

    @Override
    public SoundPrefs getCountdownSoundProvider() {
        return WorkoutSoundPlayer.getWorkoutSoundPlayer(getContext());
    }

    @Override
    public Reporter getMediaPlayerServiceActions() {
        return this;
    }

    @Override
    public PreferenceTheme getPreferenceTheme() {
        return DefinitionSummary.getInstance(getContext());
    }

    @Override
    public String getTtsTextToGenerate() {
        String currentKey = this.key;
        // "ec" and "eb" hold templates, so their text comes from the "_1" key through TtsDefaults
        // rather than from the parent's lookup.
        if ("ec".equals(currentKey)) {
            return new TtsDefaults(getContext()).getValue("ec_1", getContext());
        } else if ("eb".equals(currentKey)) {
            return new TtsDefaults(getContext()).getValue("eb_1", getContext());
        } else {
            return super.getTtsTextToGenerate();
        }
    }

    @Override
    public void logInt(int value, Context context) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        if ("ec".equals(changedKey)) {
            // Rebuilds the sound prefs from the round-start key list and sound library before the
            // texts are regenerated.
            AlarmSoundPrefs.rebuildSoundPrefs(AppSupport.roundStartKeys, SoundLibrary.roundStartSounds, getContext());
            Context viewContext = getContext();
            int templateResId = StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(viewContext);
            // If "ec" is unset, the template falls back to the string resource.
            String template = preferences.getString("ec", AppHelper.getString(templateResId, viewContext));
            SharedPreferences.Editor editor = preferences.edit();
            // Example: the template "%1 to go" stores ec_5 = "5 to go"; a template without "%1"
            // puts the same text in all sixty keys.
            boolean hasPlaceholder = template.contains("%1");
            // store one text per second, with the number put in for the placeholder
            for (int i = 1; i <= 60; i++) {
                if (hasPlaceholder) {
                    editor.putString("ec_" + i, template.replace("%1", Integer.toString(i)));
                } else {
                    editor.putString("ec_" + i, template);
                }
            }
            // commit writes synchronously, so all sixty entries are saved before the parent
            // handles the change as "ec_1".
            editor.commit();
            super.onSharedPreferenceChanged(sharedPreferences, "ec_1");
        } else if ("eb".equals(changedKey)) {
            // Same steps as the "ec" branch, using the round-end key list and sounds and writing
            // "eb_" texts.
            AlarmSoundPrefs.rebuildSoundPrefs(AppSupport.roundEndKeys, SoundLibrary.roundEndSounds, getContext());
            Context viewContext = getContext();
            int templateResId = StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(viewContext);
            String template = preferences.getString("eb", AppHelper.getString(templateResId, viewContext));
            SharedPreferences.Editor editor = preferences.edit();
            boolean hasPlaceholder = template.contains("%1");
            // store one text per second, with the number put in for the placeholder
            for (int i = 1; i <= 60; i++) {
                if (hasPlaceholder) {
                    editor.putString("eb_" + i, template.replace("%1", Integer.toString(i)));
                } else {
                    editor.putString("eb_" + i, template);
                }
            }
            editor.commit();
            super.onSharedPreferenceChanged(sharedPreferences, "eb_1");
        } else {
            // Keys other than "ec" and "eb" reach the parent unchanged.
            super.onSharedPreferenceChanged(sharedPreferences, changedKey);
        }
    }
}
