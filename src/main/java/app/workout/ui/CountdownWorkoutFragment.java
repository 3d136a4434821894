/*
 * A workout page that plays the stage's sound path from WorkoutSoundPlayer on the default stream
 * when it is shown at position 0 while the workout is running; starting and stopping need no work.
 */
package app.workout.ui;

import app.playback.PlaybackService;
import app.workout.sound.WorkoutSoundPlayer;

public class CountdownWorkoutFragment extends WorkoutFragmentBase {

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
        // The added stage check means applyPosition and getPosition never read a null
        // workoutStage.
        return super.isHostReady() && workoutStage != null;
    }

    @Override
    public void applyPosition(long position) {
        super.applyPosition(position);
        if (position == 0 && isHostReady() && getWorkoutFragment().isRunning()) {
            String customSongUri = WorkoutSoundPlayer.
                    getWorkoutSoundPlayer(getActivity())
                    .getSoundPath2(workoutStage.key);

            PlaybackService.playSongPathDefaultStream(customSongUri, getActivity());
        }
    }
}
