/*
 * A workout page that plays the stage's sound from MediaPreferences when it is at position 0 while
 * the workout is running. It plays a bundled resource when the stored flag for the stage key is
 * true, and the stored custom path otherwise.
 */
package app.workout.ui;

import app.dataloader.MediaPreferences;
import app.playback.PlaybackService;

public class TimedWorkoutFragment extends WorkoutFragmentBase {
    @Override
    public void onStarted() {
        // nothing to do
    }

    @Override
    public void onStopped() {
        // nothing to do
    }

    @Override
    public boolean isHostReady() {
        return super.isHostReady() && workoutStage != null;
    }

    @Override
    public void applyPosition(long position) {
        super.applyPosition(position);
        if (position == 0 && isHostReady() && getWorkoutFragment().isRunning()) {
            String key = workoutStage.key;
            MediaPreferences prefs = MediaPreferences.getInstance(getActivity());
            // The flag, the resource id and the path are all read under the same stage key, but
            // only one of the id and the path is used.
            boolean isDefault = prefs.getBoolean(key);
            int songId = prefs.getInt(key);
            String customSongUri = prefs.getSoundPath2(key);

            if (isDefault) {
                PlaybackService.playSongResId(songId, getActivity());
            } else {
                PlaybackService.playSongPath(customSongUri, getActivity());
            }
        }
    }
}
