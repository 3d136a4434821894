/*
 * Writes one sound-path preference per workout stage key at construction. Keys are paired by index
 * with file paths built under the cleaner's sound directory and written in a single editor commit,
 * after which initialized is set.
 */
package app.tts3;

import android.content.Context;
import android.content.SharedPreferences;

import app.appwall.model.SoundPrefs;
import app.sound2.SoundFileCleaner;

public abstract class VoicePreferences extends SoundPrefs
{
    public VoicePreferences(String[] workoutStagesKeys, SoundFileCleaner soundFileCleaner, Context context)
    {
        super(context);

        // Keys and file names must pair one to one, so differing lengths throw before anything is
        // written.
        if(workoutStagesKeys.length != ((String[])soundFileCleaner.files).length)
            throw new IllegalStateException("Workout stages keys length must be equal to tts files names length.");

        String[] names = soundFileCleaner.buildPaths(soundFileCleaner.getSoundDir(context), (String[])soundFileCleaner.files);
        SharedPreferences.Editor editor = prefs.edit();
        for(int i = 0; i < workoutStagesKeys.length; i++)
        {
            putSoundPath(editor, workoutStagesKeys[i], names[i]);
        }
        // commit writes synchronously, so the paths are stored before initialized becomes true.
        editor.commit();
        initialized = true;
    }
}
