/*
 * Plays a sound at each workout step, choosing it per segment type from MediaPreferences. When
 * AppState.shownScreen is 3, onActivityCreated starts a MediaLoadTask with the host activity's
 * media player and this fragment as callbacks, and may also call loadTracks; onSoundsLoaded then
 * resets the model. updateCurrentSegment drives showStep with the "bt" type, and onPrepared sends
 * the stop-song action to the application's service. The host activity must implement both
 * MediaPlayerHost and ProgressHost, since it is cast to each.
 */
package app.workout2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AppState;

import app.alarm.MediaPlayerService;
import app.dataloader.MediaLoadTask;
import app.dataloader.MediaPreferences;
import app.device.ProgressHost;
import app.media.MediaPlayerHost;
import app.playback.PlaybackService;
import app.helper.AppHelper;
import app.strings.StringIds;
import app.workout.WorkoutFragment;

import com.drabedex.hiit.lib.application.HiitApplication;

import java.util.Objects;

public class SoundFragment extends WorkoutFragment implements SoundCallbacks
{
    @Override
    public String[] buildTrackList()
    {
        // No tracks are listed here, and loadTracks is also called with an empty array.
        return new String[0];
    }

    @Override
    public void showStep(int position, int segmentIndex, String segmentType)
    {
        if (definitionInfo == null || isActivityAlive() == false) return;
        // The segment is stored in the inherited workoutHelper field before its flag is read, so
        // the field is updated even when no sound plays.
        workoutHelper = definitionInfo.getSegment(position, segmentIndex);
        MediaPreferences mediaPrefs = MediaPreferences.getInstance(getActivity());

        boolean useSystemSound = mediaPrefs.getBoolean(segmentType);
        int soundResourceId = mediaPrefs.getInt(segmentType);
        String soundPath = mediaPrefs.getSoundPath2(segmentType);

        // Only segments whose flag is set play a sound. A true stored boolean plays the stored
        // resource id; otherwise the stored file path is played.
        if (workoutHelper.flag)
        {
            if (useSystemSound)
            {
                PlaybackService.playSongResId(soundResourceId, getActivity());
            }
            else
            {
                PlaybackService.playSongPath(soundPath, getActivity());
            }
        }
    }

    @Override
    public void onSoundsLoaded()
    {
        if (isReady() == false) return;
        resetModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reads the default sound settings once; the results are not used here.
        MediaPreferences mediaPrefs = MediaPreferences.getInstance(getActivity());
        mediaPrefs.getBoolean("bt");
        mediaPrefs.getInt("bt");
        mediaPrefs.getSoundPath2("bt");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (AppState.shownScreen == 3)
        {
            if (isReady())
            {
                MediaLoadTask mediaDataTask =
                        new MediaLoadTask(((MediaPlayerHost) getActivity()).getMediaPlayer(),
                                          SoundFragment.this,
                                          getActivity());

                mediaDataTask.progressLayout = progressLayout;
                mediaDataTask.execute();
            }

            FragmentActivity activity = getActivity();
            // Tracks load when the preference keyed by that string resource is false and the
            // progress state needs a load, or whenever fullLoad is set.
            if ((PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, activity), false) == false
                    && ((ProgressHost) getActivity()).getProgressState().loadRequired)
                    || ((ProgressHost) getActivity()).getProgressState().fullLoad)
            {
                loadTracks(new String[0]);
            }
        }
    }

    @Override
    public void onPrepared()
    {
        Context context = getActivity();
        if (context != null)
        {
            MediaPlayerService.stopRequested = false;
            Intent stopService = new Intent(context, HiitApplication.instance.component.serviceClass);
            {
                // The intent targets the service class from the application component, and a null
                // serviceActions throws before anything is sent.
                Objects.requireNonNull(HiitApplication.instance.component.serviceActions);
                stopService.setAction("com.drabedex.hiit.ACTION_STOPSONG");
            }
            context.getApplicationContext().startService(stopService);
        }
    }

    @Override
    public void updateCurrentSegment(int position, int programIndex)
    {
        showStep(position, programIndex, "bt");
    }
}
