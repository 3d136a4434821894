/*
 * Cooldown variant of the countdown: it uses its own layout and, after the base update, asks the
 * host to show a step for each whole second the timer reaches.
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

public class CooldownCountdownFragment extends BaseCountdownFragment
{
    @Override
    public void applyPosition(long position)
    {
        super.applyPosition(position);
        if (position == 0)
        {
            WorkoutFragment host = getWorkoutFragment();
            AppHelper.getString(StringIds.nsglDyilfdfcou_kxoyc, getActivity());
            Objects.requireNonNull(host);
        }
        else
        {
            // All must hold: countdown enabled, a whole-second position other than lastTick, and
            // stages loaded. Position 3000 calls showStep(3, stages.seconds, "bu"), while 2500 is
            // skipped.
            if (position != 0
                    && getWorkoutFragment().isCountdownEnabled()
                    && position % 1000 == 0
                    && position != lastTick
                    && isHostReady()) {
                getWorkoutFragment().showStep((int) (position / 1000), stages.seconds, "bu");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup) inflater.inflate(
                LayoutIds.nsgl_zudyhqht_rxxummqmwdyz_vrlvt, container, false);
        bindViews(layout);
        return layout;
    }

    /**
     * Written into the host's soundMode on each applyPosition call.
     */
    @Override
    public int getPosition()
    {
        return 12;
    }
}
