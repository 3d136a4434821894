/*
 * Builds a TtsCheckTask whose data is a SoundQueue over all sound keys, fed by the shared
 * WorkoutSoundPlayer and CountdownSoundManager obtained through the activity.
 */
package app.workout.sound;

import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AppState;

import app.speech.InstallListener;
import app.progress.TtsCheckTask;
import app.tts3.SoundQueue;

public class MediaSoundPlayer extends TtsCheckTask {

    public MediaSoundPlayer(MediaPlayer mp, InstallListener installListener, FragmentActivity activity) {
        super(mp, installListener, activity);
        // Each construction calls getCountdownSoundManager, which re-reads its offset preference
        // and re-adds its keys.
        data = new SoundQueue(AppState.allSoundKeys(), WorkoutSoundPlayer.getWorkoutSoundPlayer(activityRef.get()), CountdownSoundManager.getCountdownSoundManager(activityRef.get()));
    }
}
