/*
 * Shows one timed stage of a workout as a countdown. When the presenter attaches, the stage at
 * cardNumber is fetched as a SecondsDuration into stages, and lastTick is derived from it.
 * isHostReady stays false until that succeeds, so bindViews and restartTimer skip their resets
 * before then. applyPosition moves the countdown view to a position in milliseconds and copies its
 * time text into the host's workoutName. Subclasses inflate their own layout, pass it to
 * bindViews, and supply getPosition, which applyPosition writes into the host's soundMode.
 */
package app.countdown;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabedex.task.countdown.view.TaskCountDownV2;

import java.util.Objects;

import app.fragments2.ReadyAwareFragment;
import app.hiit.screens.WorkoutFragment;
import androidx.lifecycle.AppState;
import model.duration.DurationBase;
import model.duration.SecondsDuration;
import timer.InvalidStageException;

import res.LayoutIds;
import res.ViewIds;

public abstract class BaseCountdownFragment extends ReadyAwareFragment
{
    public TaskCountDownV2 countDownView;
    public TextView labelView;
    public SecondsDuration stages;
    /**
     * Holds the stage's rounded millis after DurationBase.roundToQuarterSecond; subclasses skip
     * showStep when the position equals it.
     */
    public long lastTick;

    @Override
    public boolean isHostReady()
    {
        return super.isHostReady() && stages != null;
    }

    @Override
    public void onPresenterAttached()
    {
        SecondsDuration currentStages;
        try
        {
            // On InvalidStageException, stages keeps its earlier value, so a first failure leaves
            // isHostReady false. A stage of another type fails the cast with an uncaught
            // ClassCastException.
            currentStages = stages = (SecondsDuration) presenter.getStage(cardNumber);
        }
        catch (InvalidStageException e)
        {
            Log.wtf("cx_hiit", "Incorrect workout stages structure: " + cardNumber + "/" + presenter.getStageCount());
            e.printStackTrace();
            return;
        }

        getActivity();
        lastTick = DurationBase.roundToQuarterSecond(currentStages.getRoundedMillis());
        SecondsDuration stages = this.stages;
        getActivity();
        stages.getRoundedMillis();
    }

    /**
     * Expects stages to be loaded, since stages.seconds is read without a check.
     */
    public void applyPosition(long position)
    {
        getWorkoutFragment().soundMode = getPosition();
        if (position == 0)
        {
            countDownView.setPositionNow(0, stages.seconds);
            getWorkoutFragment().workoutName = countDownView.getTime();
        }
        else
        {
            int seconds = stages.seconds;
            long shift = 0 - seconds * 1000L;
            if (shift > 0)
            {
                if (position >= shift)
                {
                    countDownView.animateTo((int) ((position - shift) / 1000), seconds);
                }
            }
            else
            {
                // Integer division drops the remainder, so position 2500 animates to second 2.
                countDownView.animateTo((int) (position / 1000), seconds);
            }
            getWorkoutFragment().workoutName = countDownView.getTime();
            WorkoutFragment host = getWorkoutFragment();
            countDownView.getPosition();
            Objects.requireNonNull(host);
            WorkoutFragment maxHost = getWorkoutFragment();
            countDownView.getMaxPosition();
            Objects.requireNonNull(maxHost);
        }
    }

    public void bindViews(ViewGroup layout)
    {
        countDownView = (TaskCountDownV2) layout.findViewById(ViewIds.cypclow_uodfCvpwzDmok);
        if (isHostReady())
        {
            getActivity();
            countDownView.setPositionNow(0, (int) (stages.getRoundedMillis() / 1000));
        }

        labelView = (TextView) layout.findViewById(ViewIds.cypclow_lsfRobimNkkw);
        // The label starts hidden; StageLabelCountdownFragment makes it visible when the round has
        // a name.
        labelView.setVisibility(View.GONE);
        androidx.appcompat.widget.AppSupport
                .setFont(labelView, AppState.textFont(getActivity()));
    }

    public final void restartTimer()
    {
        if (isHostReady())
        {
            countDownView.setPositionNow(0, stages.seconds);
            // The host is told onPrepared only after the view is back at zero.
            getWorkoutFragment().onPrepared();
        }
    }

    @Override
    public void onStarted()
    {
        restartTimer();
    }

    @Override
    public void onStopped()
    {
        restartTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup layout = (ViewGroup) inflater.inflate(
                LayoutIds.nsgl_zudyhqht_rxxummqmwdyz_yxlmlocc, container, false);
        bindViews(layout);
        return layout;
    }

}
