/*
 * Pairs each key with its text from TtsDefaults, then hands both arrays, together with the shared
 * workout sound player and countdown manager, to a new VoiceList.
 */
package app.tts3;

import android.content.Context;

import app.tts.TtsDefaults;
import app.workout.sound.CountdownSoundManager;
import app.workout.sound.WorkoutSoundPlayer;

/**
 * Builds the list of texts to speak for some keys: each key's stored phrase (its default on first
 * use), written to the key's file of the workout sound store.
 */
public class VoiceListFactory
{
    public final String[] keys;
    public final TtsDefaults defaults;

    public VoiceListFactory(String[] keys, Context context)
    {
        this.keys = keys;
        // Created once here with the constructor's context and reused by every createVoiceList
        // call.
        this.defaults = new TtsDefaults(context);
    }

    public VoiceList createVoiceList(Context context)
    {
        String[] texts = new String[keys.length];
        // texts[i] belongs to keys[i], so the two arrays stay index-aligned. An empty keys array
        // gives empty arrays.
        for (int i = 0; i < keys.length; i++)
            texts[i] = defaults.getValue(keys[i], context);
        return new VoiceList(keys, texts, WorkoutSoundPlayer.getWorkoutSoundPlayer(context),
                CountdownSoundManager.getCountdownSoundManager(context));
    }
}
