/*
 * Runs a timed sequence of stages inside a fragment. A Handler repeatedly posts timerRunnable,
 * which adds stepInterval to the elapsed counters, maps totalElapsed onto a stage through the
 * cumulative stageDurations, swaps the child stage fragment when the stage changes and reports
 * progress. Play, pause, stop, next and prev buttons change that state through listeners attached
 * in onResume and detached in onPause, while long presses on next and prev repeat stage jumps
 * until release. Every change to paused or stopped is also written to the task_state shared
 * preferences. onCreate must run before any play, because it creates the handler and reads the
 * step interval from the subclass.
 */
package timer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.sound.SoundSelectorCallback;
import debug.DebugLog;
import phone.PhoneStateCallback;
import workout.pager.WorkoutPagerAdapter;

/**
 * Runs stages on a Handler tick. stage is 1-based, from 1 to the stage count; totalElapsed is
 * milliseconds from the start of the whole run; elapsedInStage is milliseconds inside the current
 * stage.
 */
public abstract class TimedStageFragment extends Fragment implements Pausable {
    /**
     * Created in onCreate on the calling thread; every runnable posts to it, so removeCallbacks on
     * it is what cancels pending ticks and repeats.
     */
    public Handler handler;
    public long totalDuration;
    public long elapsedInStage;
    public View prevButton;
    public int stage;
    public View nextButton;
    public View pauseButton;
    /**
     * Milliseconds per tick, read once from getInterval in onCreate; each tick adds it to both
     * totalElapsed and elapsedInStage.
     */
    public long stepInterval;
    /**
     * Delay in ms between repeated jumps while next is held: starts at 100 and drops by 2 per jump
     * until it reaches 30, which takes 35 jumps; release resets it to 100. backwardDelay does the
     * same for prev.
     */
    public int forwardDelay;
    public long totalElapsed;
    public View playButton;
    public int backwardDelay;
    /**
     * Set by a long press so the matching release knows a repeat is running and must be removed.
     */
    public boolean holdingForward;
    public boolean holdingBackward;
    /**
     * paused and stopped change through setPaused and setStopped, which persist them; isRunning is
     * true only while both are false.
     */
    public boolean stopped;
    public TelephonyManager telephonyManager;
    public View stopButton;
    /**
     * The child fragment showStage last placed; when it implements SoundSelectorCallback it
     * receives onStarted, onProgress and onStopped.
     */
    public Fragment currentStageFragment;
    public boolean paused;
    public PhoneStateCallback phoneListener;
    public View rootView;
    public View.OnClickListener pauseClickListener;
    public Runnable advanceRunnable;
    public View.OnTouchListener nextTouchListener;
    public View.OnLongClickListener nextLongClickListener;
    public Runnable rewindRunnable;
    public View.OnLongClickListener prevLongClickListener;
    public Runnable timerRunnable;
    public View.OnTouchListener prevTouchListener;
    public View.OnClickListener playClickListener;
    public View.OnClickListener stopClickListener;
    public View.OnClickListener nextClickListener;
    public View.OnClickListener prevClickListener;

    /**
     * Builds every listener and runnable up front; they touch handler only when run, and handler
     * exists only after onCreate.
     */
    public TimedStageFragment() {
        this.stage = 1;
        this.totalElapsed = 0L;
        this.elapsedInStage = 0L;
        this.totalDuration = 0L;
        this.forwardDelay = 100;
        this.backwardDelay = 100;
        this.pauseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps once the activity is finishing or the fragment is being removed,
                // and pauses even when the run is already stopped.
                if (isFragmentActive() && TimedStageFragment.this.getStages() != null) {
                    TimedStageFragment.this.pause();
                }
            }
        };
        this.advanceRunnable = new Runnable() {
            @Override
            public void run() {
                // Each run moves one stage forward, rewinds totalElapsed to that stage's start and
                // reposts itself; at the last stage it neither moves nor reposts, so the repeat
                // ends by itself.
                if (stage < getStages().getStageCount()) {
                    ++stage;
                    elapsedInStage = 0L;
                    updateElapsed();
                    updateProgress();
                    handler.postDelayed(advanceRunnable, forwardDelay);
                    int forwards = forwardDelay;
                    if (forwards > 30) {
                        forwardDelay = forwards - 2;
                    }
                }
            }
        };
        this.nextTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 1 is ACTION_UP: lifting the finger after a long press stops the repeat.
                if (event != null && 1 == event.getAction()) {
                    if (holdingForward) {
                        holdingForward = false;
                        handler.removeCallbacks(advanceRunnable);
                        forwardDelay = 100;
                    }
                }

                // Returning false leaves the event unconsumed, so the button still runs its normal
                // click and long-click handling.
                return false;
            }
        };
        this.nextLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The timer tick is removed while the repeat runs. Returning false leaves the long
                // press unconsumed, so the release also delivers a click; nextClickListener then
                // handles it like a tap, which is how the tick is reposted if the run is live.
                holdingForward = true;
                handler.removeCallbacks(timerRunnable);
                handler.post(advanceRunnable);
                return false;
            }
        };
        this.rewindRunnable = new Runnable() {
            @Override
            public void run() {
                // Mirror of advanceRunnable: steps back one stage per run with a shrinking
                // backwardDelay and stops at stage 1.
                if (stage > 1) {
                    --stage;
                    elapsedInStage = 0L;
                    updateElapsed();
                    updateProgress();
                    handler.postDelayed(rewindRunnable, backwardDelay);
                    int backwards = backwardDelay;
                    if (backwards > 30) {
                        backwardDelay = backwards - 2;
                    }
                }
            }
        };
        this.prevLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Same as the next long press, including the click delivered on release through
                // prevClickListener.
                holdingBackward = true;
                handler.removeCallbacks(timerRunnable);
                handler.post(rewindRunnable);
                return false;
            }
        };
        // One tick. The next tick is posted before the work and only when another full step still
        // fits, so the run ends without a stray pending tick.
        this.timerRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.log(elapsedInStage);
                DebugLog.log(totalElapsed);
                DebugLog.log(totalDuration);
                boolean stageChanged = false;
                // Once totalElapsed reaches totalDuration a tick only runs the finish check below.
                if (totalElapsed < totalDuration) {
                    if (totalElapsed + stepInterval < totalDuration) {
                        handler.postDelayed(timerRunnable, stepInterval);
                    }

                    // onBeforeTick sees the counters before this step; onTick runs after the stage
                    // and progress are updated.
                    onBeforeTick();
                    totalElapsed += stepInterval;
                    elapsedInStage += stepInterval;
                    StageList stages = getStages();
                    long elapsed = totalElapsed;
                    long sumDuration = 0L;
                    int newStage = 1;
                    int i = 0;

                    // Find the stage whose cumulative duration covers the elapsed time
                    while(true) {
                        if (i >= stages.stageDurations.length) {
                            ;
                        } else {
                            sumDuration += stages.stageDurations[i];
                            // Stage ends are inclusive: with durations 3000, 5000 and 2000,
                            // elapsed 3000 is still stage 1 and 4000 is stage 2. If elapsed passes
                            // the sum of all durations, the loop ends with newStage still 1.
                            if (sumDuration < elapsed) {
                                ++i;
                                continue;
                            }

                            newStage = i + 1;
                        }

                        // Crossing into a new stage restarts elapsedInStage at 0 on that tick and
                        // shows the stage, which also reports progress and sets the buttons.
                        if (stage != newStage) {
                            stageChanged = true;
                            elapsedInStage = 0L;
                            stage = newStage;
                            showStage(newStage - 1);
                        }

                        // Only ticks that stay in the same stage send onProgress here; on a change
                        // showStage has already sent it.
                        if (!stageChanged) {
                            notifyFragmentProgress();
                        }

                        updateProgress();
                        DebugLog.log(elapsedInStage);
                        DebugLog.log(totalElapsed);
                        DebugLog.log(totalDuration);
                        onTick();
                        break;
                    }
                }

                // Finishes only when totalElapsed lands exactly on totalDuration, so totalDuration
                // minus the starting totalElapsed must be a whole number of stepInterval steps.
                if (totalElapsed == totalDuration) {
                    // A finished run shows play and is marked stopped, so a play click rewinds to
                    // the current stage's start and a stop click resets to stage 1.
                    setPlayVisible(true);
                    setStopped(true);
                    handler.removeCallbacks(timerRunnable);
                    onFinished();
                }

            }
        };
        this.prevTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event != null && 1 == event.getAction()) {
                    if (holdingBackward) {
                        holdingBackward = false;
                        handler.removeCallbacks(rewindRunnable);
                        backwardDelay = 100;
                    }
                }

                return false;
            }
        };
        this.playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StageList stages = getStages();
                if (isFragmentActive() && stages != null) {
                    // Every button handler here calls markFinished before acting on the stages.
                    stages.markFinished();
                    // After a finished run, totalElapsed is rewound to the start of the current
                    // stage so play does not finish again at once. With durations 3000, 5000 and
                    // 2000 at stage 3, that gives 8000.
                    if (totalElapsed == totalDuration) {
                        elapsedInStage = 0L;
                        updateElapsed();

                        try {
                            updateProgress();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    TimedStageFragment.this.play();
                }
            }
        };
        this.stopClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StageList stages = getStages();
                if (isFragmentActive() && stages != null) {
                    stages.markFinished();
                    TimedStageFragment.this.stop();
                }
            }
        };
        this.nextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StageList stages = getStages();
                if (isFragmentActive() && stages != null) {
                    stages.markFinished();
                    TimedStageFragment fragment = TimedStageFragment.this;
                    StageList stageList = fragment.getStages();
                    // At the last stage the stage stays put but the rest still runs, so next
                    // restarts that stage from its beginning.
                    if (fragment.stage < stageList.getStageCount()) {
                        fragment.handler.removeCallbacks(fragment.timerRunnable);
                        fragment.stage++;
                    }

                    fragment.elapsedInStage = 0L;
                    fragment.updateElapsed();
                    fragment.updateProgress();

                    try {
                        fragment.showStage(fragment.stage - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fragment.onNextStage();
                    // Removing before posting keeps exactly one pending tick; a paused or stopped
                    // run gets none.
                    if (fragment.isRunning()) {
                        fragment.handler.removeCallbacks(fragment.timerRunnable);
                        fragment.handler.postDelayed(fragment.timerRunnable, fragment.stepInterval);
                    }
                }
            }
        };
        this.prevClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StageList stages = getStages();
                if (isFragmentActive() && stages != null) {
                    stages.markFinished();
                    TimedStageFragment fragment = TimedStageFragment.this;
                    // At stage 1 prev restarts stage 1 from its beginning, since only the move is
                    // skipped.
                    if (fragment.stage > 1) {
                        fragment.handler.removeCallbacks(fragment.timerRunnable);
                        fragment.stage--;
                    }

                    fragment.elapsedInStage = 0L;
                    fragment.updateElapsed();
                    fragment.updateProgress();

                    try {
                        fragment.showStage(fragment.stage - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fragment.onPrevStage();
                    if (fragment.isRunning()) {
                        fragment.handler.removeCallbacks(fragment.timerRunnable);
                        fragment.handler.postDelayed(fragment.timerRunnable, fragment.stepInterval);
                    }
                }
            }
        };
    }

    /**
     * Sends elapsedInStage to the current stage fragment when it implements SoundSelectorCallback;
     * any other fragment is skipped.
     */
    public void notifyFragmentProgress() {
        Fragment fragment = this.currentStageFragment;
        if (fragment instanceof SoundSelectorCallback) {
            SoundSelectorCallback callback = (SoundSelectorCallback)fragment;
            if (callback != null) {
                callback.onProgress(this.elapsedInStage);
            }
        }
    }

    /**
     * True only while attached to an activity that is neither finishing nor destroyed and the
     * fragment is not being removed; UI work is gated on it.
     */
    public boolean isFragmentActive() {
        boolean active;
        if (this.getActivity() != null && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed() && !this.isRemoving()) {
            active = true;
        } else {
            active = false;
        }

        return active;
    }

    /**
     * Right after onCreate this is false, because the run starts stopped.
     */
    public boolean isRunning() {
        return this.paused != true && this.stopped != true;
    }

    public abstract boolean canAdvance();

    public abstract StageList getStages();

    public abstract int getInterval();

    public abstract WorkoutPagerAdapter getStageFactory();

    /**
     * Sets totalElapsed to the total of all stages before the current one, e.g. 8000 for stage 3
     * of 3000, 5000 and 2000; stage 1 gives 0. The sum is kept in an int, so it holds only while
     * that total stays under 2147483647 ms.
     */
    public void updateElapsed() {
        StageList stages = this.getStages();
        int stage = this.stage;
        long num = 0L;
        if (stage > 1) {
            int count = stage - 1;
            int total = 0;
            int index = 0;

            while(index < count) {
                total = (int) (total + stages.stageDurations[index]);
                ++index;
            }

            num = total;
        }

        this.totalElapsed = num;
    }

    /**
     * commit writes synchronously on the calling thread, and getActivity must be non-null, so this
     * may only run while the fragment is attached.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
        this.getActivity().getSharedPreferences("task_state", Context.MODE_PRIVATE).edit().putBoolean("isPaused", paused).commit();
    }

    public final void setStopped(boolean stopped) {
        this.stopped = stopped;
        this.getActivity().getSharedPreferences("task_state", Context.MODE_PRIVATE).edit().putBoolean("isStopped", stopped).commit();
    }

    /**
     * index is 0-based and becomes stage as index + 1. When child state is already saved or the
     * fragment is inactive, nothing changes, not even stage.
     */
    public void showStage(int index) {
        if (!this.getChildFragmentManager().isStateSaved() && this.isFragmentActive()) {
            this.currentStageFragment = this.getStageFactory().createStageFragment(index);
            FragmentManager manager = this.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            int openAnim = AnimResources.stage_animator_open;
            int exitAnim = AnimResources.stage_animator_exit;
            transaction.setCustomAnimations(openAnim, exitAnim, 0, 0);
            transaction.setTransition(4099);
            transaction.replace(SoundSelectorIds.task_container, this.currentStageFragment);
            transaction.commit();
            this.stage = index + 1;
            this.updateProgress();
            // The first stage fragment gets no onStarted from here; later ones do.
            if (this.stage >= 2) {
                Fragment fragment = this.currentStageFragment;
                if (fragment instanceof SoundSelectorCallback) {
                    SoundSelectorCallback callback = (SoundSelectorCallback)fragment;
                    if (callback != null) {
                        callback.onStarted();
                    }
                }
            }

            this.notifyFragmentProgress();
            // Last stage disables next, stage 1 disables prev, other stages enable all three. A
            // one-stage run hits the last-stage case first.
            if (this.stage == this.getStages().getStageCount()) {
                this.nextButton.setEnabled(false);
                this.prevButton.setEnabled(true);
            } else if (this.stage == 1) {
                this.nextButton.setEnabled(true);
                this.prevButton.setEnabled(false);
            } else {
                this.nextButton.setEnabled(true);
                this.playButton.setEnabled(true);
                this.prevButton.setEnabled(true);
            }
        }
    }

    public abstract void updateProgress();

    /**
     * Does nothing until both playButton and pauseButton are set.
     */
    public void setPlayVisible(boolean visible) {
        View play = this.playButton;
        if (play != null && this.pauseButton != null) {
            if (visible) {
                play.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.GONE);
            } else {
                play.setVisibility(View.GONE);
                this.pauseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing unless canAdvance is true. toggleButtons flips visibility rather than setting
     * it, so this relies on play showing beforehand; the first tick comes one stepInterval later.
     */
    public final void play() {
        if (this.canAdvance()) {
            this.toggleButtons();
            this.setPaused(false);
            this.setStopped(false);
            this.notifyFragmentProgress();
            this.handler.postDelayed(this.timerRunnable, this.stepInterval);
        }
    }

    /**
     * Stop works in two steps. From a live or paused run it rewinds to the current stage's start,
     * e.g. totalElapsed 8000 at stage 3 of 3000, 5000 and 2000. Stopping again while stopped
     * returns to stage 1 with totalElapsed 0.
     */
    public final void stop() {
        boolean wasStopped = this.stopped;
        this.setPaused(false);
        this.setStopped(true);
        this.handler.removeCallbacks(this.timerRunnable);
        this.setPlayVisible(true);
        View button = this.playButton;
        if (button != null) {
            button.setEnabled(true);
        }

        // Any exception in these UI steps is printed and swallowed, so onStopped below still runs.
        try {
            Fragment fragment = this.currentStageFragment;
            if (fragment != null && fragment instanceof SoundSelectorCallback) {
                ((SoundSelectorCallback)fragment).onStopped();
            }

            if (!wasStopped) {
                this.elapsedInStage = 0L;
                this.updateElapsed();

                try {
                    this.updateProgress();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                this.elapsedInStage = 0L;
                this.stage = 1;
                this.totalElapsed = 0L;
                if (this.isFragmentActive()) {
                    this.showStage(this.stage - 1);
                }

                button = this.nextButton;
                if (button != null) {
                    button.setEnabled(true);
                }

                try {
                    this.updateProgress();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.onStopped();
    }

    /**
     * Visibility 0 is View.VISIBLE. Unlike setPlayVisible, this needs both buttons non-null.
     */
    public void toggleButtons() {
        if (this.playButton.getVisibility() == 0) {
            this.playButton.setVisibility(View.GONE);
            this.pauseButton.setVisibility(View.VISIBLE);
        } else {
            this.playButton.setVisibility(View.VISIBLE);
            this.pauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * A single-stage run hides next and prev before showing stage index 0.
     */
    public void startStages(View view) {
        if (this.getStages().getStageCount() == 1) {
            this.prevButton.setVisibility(View.GONE);
            this.nextButton.setVisibility(View.GONE);
        }

        this.showStage(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the thread calling onCreate, so ticks run on that
        // thread.
        this.handler = new Handler();
        this.stepInterval = (long)this.getInterval();
        this.setPaused(false);
        this.setStopped(true);
    }

    @Override
    public void onDestroy() {
        // Drops the pending tick and unregisters the phone listener by listening with flags 0.
        Handler timerHandler = this.handler;
        if (timerHandler != null) {
            timerHandler.removeCallbacks(this.timerRunnable);
        }

        TelephonyManager manager = this.telephonyManager;
        if (manager != null) {
            manager.listen(this.phoneListener, 0);
        }

        // A run that was not stopped is reset to stage 1 and reported through onStopped, so the
        // stored flags read stopped.
        if (!this.stopped) {
            this.setPaused(false);
            this.setStopped(true);
            this.elapsedInStage = 0L;
            this.stage = 1;
            this.totalElapsed = 0L;
            this.onStopped();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listeners stops taps from reaching the run while the fragment is in the
        // background; onResume attaches them again.
        if (this.isFragmentActive()) {
            this.prevButton.setOnClickListener((View.OnClickListener)null);
            this.prevButton.setOnLongClickListener((View.OnLongClickListener)null);
            this.prevButton.setOnTouchListener((View.OnTouchListener)null);
            this.playButton.setOnClickListener((View.OnClickListener)null);
            this.pauseButton.setOnClickListener((View.OnClickListener)null);
            this.stopButton.setOnClickListener((View.OnClickListener)null);
            this.nextButton.setOnClickListener((View.OnClickListener)null);
            this.nextButton.setOnLongClickListener((View.OnLongClickListener)null);
            this.nextButton.setOnTouchListener((View.OnTouchListener)null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The button fields must be set by the time this runs, or attaching listeners throws.
        if (this.isFragmentActive()) {
            this.prevButton.setOnClickListener(this.prevClickListener);
            this.prevButton.setOnLongClickListener(this.prevLongClickListener);
            this.prevButton.setOnTouchListener(this.prevTouchListener);
            this.playButton.setOnClickListener(this.playClickListener);
            this.pauseButton.setOnClickListener(this.pauseClickListener);
            this.stopButton.setOnClickListener(this.stopClickListener);
            this.nextButton.setOnClickListener(this.nextClickListener);
            this.nextButton.setOnLongClickListener(this.nextLongClickListener);
            this.nextButton.setOnTouchListener(this.nextTouchListener);
        }

    }

    @Override
    public final void pause() {
        // Buttons flip only when the run was live, so a second pause leaves them alone.
        if (this.isRunning()) {
            this.toggleButtons();
        }

        this.setPaused(true);
        // stopped is cleared even if the run was stopped, so a following stop takes the
        // rewind-to-stage-start path instead of resetting to stage 1.
        this.setStopped(false);
        this.handler.removeCallbacks(this.timerRunnable);
        this.onPaused();
    }

    public abstract void onPaused();

    public abstract void onStopped();

    public abstract void onFinished();

    /**
     * Optional hooks, empty here: onNextStage and onPrevStage run after a button shows the new
     * stage; onBeforeTick and onTick bracket each timer step.
     */
    public void onNextStage() {
    }

    public void onPrevStage() {
    }

    public void onBeforeTick() {
    }

    public void onTick() {
    }
}
