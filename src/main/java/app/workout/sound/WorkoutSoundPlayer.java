/*
 * Keeps one shared VoicePreferences built over all sound keys and the full SoundLibrary. Lookup
 * rebuilds it whenever it is missing or reports itself uninitialized. Its preferences name matches
 * CountdownSoundManager's.
 */
package app.workout.sound;

import android.content.Context;

import androidx.lifecycle.AppState;

import app.tts3.VoicePreferences;

public class WorkoutSoundPlayer extends VoicePreferences {
    public static WorkoutSoundPlayer workoutInstance;

    public WorkoutSoundPlayer(Context context) {
        super(AppState.allSoundKeys(), new SoundLibrary(SoundLibrary.allSounds), context);
    }

    // Rebuilds the shared instance when it is missing or not initialized
    public static WorkoutSoundPlayer getWorkoutSoundPlayer(Context context) {
        if (workoutInstance == null) {
            workoutInstance = new WorkoutSoundPlayer(context);
        } else if (workoutInstance.initialized == false) {
            // An uninitialized instance is replaced rather than repaired, so callers holding the
            // old object keep using it.
            workoutInstance = new WorkoutSoundPlayer(context);
        }
        return workoutInstance;
    }

    @Override
    public String getPrefsName() {
        return "ax";
    }

    @Override
    public String getKeySuffix() {
        return "bn";
    }
}
