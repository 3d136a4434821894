/*
 * Warmup variant of the countdown with its own layout; after the base update it asks the host to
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

public class WarmupCountdownFragment extends BaseCountdownFragment
{
    @Override
    public void applyPosition(long position)
    {
        super.applyPosition(position);
        if (position == 0)
        {
            WorkoutFragment host = getWorkoutFragment();
            AppHelper.getString(StringIds.nsglDyilfdfcou_luyjDlqq, getActivity());
            Objects.requireNonNull(host);
        }
        // Needs stages loaded, since stages.seconds is read. Position 2000 calls showStep(2,
        // stages.seconds, "bu"), and 2001 does not.
        if (position != 0
                && getWorkoutFragment().isCountdownEnabled()
                && position % 1000 == 0
                && position != lastTick)
        {
            getWorkoutFragment().showStep((int) (position / 1000), stages.seconds, "bu");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup) inflater.inflate(
                LayoutIds.nsgl_zudyhqht_rxxummqmwdyz_wovgmugl, container, false);
        bindViews(layout);
        return layout;
    }

    @Override
    public int getPosition()
    {
        // Copied into the host's soundMode by the base applyPosition.
        return 5;
    }
}
