/*
 * Child fragment of a WorkoutFragment that defers work until the host's WorkoutPlan is available.
 * In onActivityCreated it either receives the plan at once through onReady or adds itself to the
 * host's pendingListeners so it can be called later. Progress events that arrive before the plan
 * is set are queued as PendingTask objects and replayed by onReady after onPresenterAttached.
 * Tasks of the same class compare equal by priority alone, so the set holds at most one queued
 * task per task class and priority.
 */
package app.fragments2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;

import app.hiit.WorkoutPlan;

import app.hiit.screens.ErrorListener;
import app.hiit.screens.WorkoutFragment;

import app.sound.SoundSelectorCallback;

public abstract class ReadyAwareFragment extends Fragment
        implements SoundSelectorCallback, ErrorListener {

    public WorkoutPlan presenter;
    public int cardNumber;
    /**
     * A HashSet keeps the element that is already present when add finds an equal one. A second
     * task that equals a queued one is therefore dropped, and the first one stays queued.
     */
    public HashSet<PendingTask> pendingTasks = new HashSet<PendingTask>();

    public WorkoutFragment getWorkoutFragment() {
        // The cast assumes the parent fragment is a WorkoutFragment. The result is null when this
        // fragment has no parent fragment.
        return (WorkoutFragment) getParentFragment();
    }

    /**
     * True only when the activity exists and is neither finishing nor destroyed, this fragment is
     * not being removed, and a parent WorkoutFragment exists.
     */
    public boolean isHostReady() {
        return getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()
                && !isRemoving()
                && getWorkoutFragment() != null;
    }

    public abstract int getPosition();

    public void applyPosition(long millis) {
        // Ignores millis and copies this fragment's position into the host's soundMode.
        getWorkoutFragment().soundMode = getPosition();
    }

    @Override
    public void onReady(WorkoutPlan presenter) {
        this.presenter = presenter;
        // The subclass hook runs before the queued tasks, so setup it does is in place when those
        // tasks replay.
        onPresenterAttached();
        if (!pendingTasks.isEmpty()) {
            // Iterates over a copy because each task is removed from the set inside the loop.
            // Removing from the set while iterating it directly would throw
            // ConcurrentModificationException.
            ArrayList<PendingTask> tasksSnapshot = new ArrayList<>(pendingTasks);
            for (PendingTask nextTask : tasksSnapshot) {
                nextTask.run();
                pendingTasks.remove(nextTask);
            }
        }
    }

    @Override
    public void onProgress(final long millis) {
        // Before the presenter is set, a priority-1 task is queued. Repeated calls before
        // readiness all produce equal tasks, so only one is kept, and it replays applyPosition
        // once.
        if (presenter != null) applyPosition(millis);
        else pendingTasks.add(
                new PendingTask(1) {
                    @Override
                    public void run() {
                        applyPosition(millis);
                    }
                }
        );
    }

    public void onPresenterAttached() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WorkoutFragment host = getWorkoutFragment();
        if (host != null) {
            // If the host already holds a model, this fragment becomes ready immediately.
            // Otherwise it waits in the host's pendingListeners. Without a parent WorkoutFragment,
            // neither happens.
            if (host.workoutModel != null)
                onReady(host.workoutModel);
            else
                host.pendingListeners.add(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "cn" argument. cardNumber stays 0 when no arguments were set.
        if (getArguments() != null)
            cardNumber = getArguments().getInt("cn");
    }

    /**
     * An inner class, so anonymous subclasses can call the enclosing fragment's methods from run.
     */
    public class PendingTask implements Runnable {
        public int priority;
        public PendingTask(int priority) {
            this.priority = priority;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Because getClass must match, tasks from different anonymous subclasses are never
            // equal, even when their priorities collide in hashCode.
            if (o == null || getClass() != o.getClass()) return false;

            PendingTask that = (PendingTask) o;

            if (priority != that.priority) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return priority;
        }

        @Override
        public void run() {

        }
    }
}
