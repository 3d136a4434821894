/*
 * Checks how WorkoutPlan lays out a HiitDefinition as a sequence of stages. workout() builds a
 * definition from five durations in seconds and a round count, with all flags zero. plan() pairs
 * it with a Host context, and types() reads each stage's type through getPriority so whole
 * sequences can be compared as arrays.
 */
package app.hiit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.robolectric.RuntimeEnvironment;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.ProgressHost;
import app.device.ProgressState;
import app.workout3.IntervalSettings;

/** Stage order and durations of a workout plan (stage types: 4 warm-up, 1 work, 3 rest, 2 break, 11 cool-down). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanTest {
    /** The plan is built with the main activity, which holds the sound-loading state. */
    static class Host extends ContextWrapper implements ProgressHost {
        /**
         * Each Host owns a fresh ProgressState, so plans built in different tests share no loading
         * state; prepare() does nothing.
         */
        final ProgressState state = new ProgressState();
        Host(Context base) { super(base); }
        @Override public void prepare() { }
        @Override public ProgressState getProgressState() { return state; }
    }

    static HiitDefinition workout(int warmup, int work, int rest, int breakTime, int cooldown, int rounds) {
        HiitDefinition d = new HiitDefinition("test");
        d.timings = new IntervalSettings(warmup, work, rest, breakTime, cooldown);
        d.rounds = rounds;
        d.countdownFlags = new WorkoutFlags(0);
        d.flags = new OptionFlags(0);
        return d;
    }

    static int[] types(WorkoutPlan plan) throws Exception {
        int[] types = new int[plan.getStageCount()];
        for (int i = 0; i < types.length; i++) types[i] = plan.getStage(i).getPriority();
        return types;
    }

    WorkoutPlan plan(HiitDefinition d) {
        return new WorkoutPlan(d, new Host(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void warmupThenWorkAndRestPerRoundThenCooldown() throws Exception {
        WorkoutPlan plan = plan(workout(10, 20, 10, 0, 15, 2));
        assertArrayEquals(new int[] {4, 1, 3, 1, 3, 11}, types(plan));
        // Durations are in milliseconds: 10+20+10+20+10+15 seconds give the 85000 total below, and
        // the break of 0 adds no stage.
        assertArrayEquals(new long[] {10000, 20000, 10000, 20000, 10000, 15000}, plan.stageDurations);
        assertEquals(85000, plan.totalDuration);
        assertEquals(2, plan.position);
        // Work and rest of round one map to 1 and of round two to 2, with 0 for warm-up and
        // cool-down.
        assertEquals(java.util.Arrays.asList(0, 1, 1, 2, 2, 0), plan.stageIndices);
    }

    @Test
    public void notReadyPutsRestBeforeWorkAndZeroDurationsLeaveStagesOut() throws Exception {
        HiitDefinition d = workout(0, 30, 5, 0, 0, 2);
        d.status = 1;
        // With status 1 each round starts with rest; the second definition has rest 0, so only the
        // two work stages remain.
        assertArrayEquals(new int[] {3, 1, 3, 1}, types(plan(d)));
        assertArrayEquals(new int[] {1, 1}, types(plan(workout(0, 30, 0, 0, 0, 2))));
    }

    @Test
    public void breaksFollowEachRoundAndSetsAreSeparatedButNotAfterTheLast() throws Exception {
        HiitDefinition d = workout(0, 20, 0, 5, 0, 2);
        d.repeatWorkout = 2;
        d.repeatRestSeconds = 30;
        WorkoutPlan plan = plan(d);
        // Each set is two rounds of work and break, with one more type-2 stage between the sets: 4
        // work stages, 4 breaks of 5 s and one 30 s separator.
        assertArrayEquals(new int[] {1, 2, 1, 2, 2, 1, 2, 1, 2}, types(plan));
        assertEquals(4 * 20000 + 4 * 5000 + 30000, plan.totalDuration);
    }
}
