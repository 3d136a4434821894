/*
 * Rest variant of the countdown with its own layout; after the base update it asks the host to
 * show a step for each whole second the timer reaches.
 */
package app.countdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.helper.AppHelper;
import app.hiit.screens.WorkoutFragment;

import res.LayoutIds;
import res.StringIds;

import java.util.Objects;

public class RestCountdownFragment extends BaseCountdownFragment
{
    @Override
    public void applyPosition(long position)
    {
        super.applyPosition(position);
        if (position == 0)
        {
            WorkoutFragment host = getWorkoutFragment();
            AppHelper.getString(StringIds.nsglDyilfdfcou_fgbkUm, getActivity());
            Objects.requireNonNull(host);
        }
        // Checked apart from the position-zero block above. Position 5000 calls showStep(5,
        // stages.seconds, "bs"), while 5250 and lastTick are skipped.
        if (position != 0
                && getWorkoutFragment().isCountdownEnabled()
                && position % 1000 == 0
                && position != lastTick)
        {
            getWorkoutFragment().showStep((int) (position / 1000), stages.seconds, "bs");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup) inflater.inflate(
                LayoutIds.nsgl_zudyhqht_rxxummqmwdyz_qayhdv, container, false);
        bindViews(layout);
        return layout;
    }

    @Override
    public int getPosition()
    {
        // The value lands in the host's soundMode through the base applyPosition.
        return 4;
    }
}
