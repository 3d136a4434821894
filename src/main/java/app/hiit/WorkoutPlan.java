/*
 * Builds the ordered stage list for a whole workout from a definition: an opening block, every
 * interval of every workout repeat, then a closing block. Each stage added to stages gets a
 * matching stageIndices entry holding its 1-based interval number, or 0 outside intervals, so the
 * two lists stay the same length. Work, rest and break lengths come per interval from
 * dynamicRounds when that option is on, and from the shared timings otherwise. After building,
 * each stage's delay is measured once to fill stageDurations and totalDuration.
 */
package app.hiit;

import android.content.Context;

import app.device.ProgressHost;
import app.tts2.CreatedTimeSource;
import app.tts2.ModifiedTimeSource;
import app.tts2.TtsVoiceText;

import com.drabedex.hiit.lib.hiit.HiitDefinition;

import model.duration.WorkDuration;
import model.duration.CooldownDuration;
import model.duration.BreakDuration;
import model.duration.RestDuration;
import model.duration.WarmupDuration;

import timer.StageList;

public class WorkoutPlan extends StageList {
    public WorkoutPlan(HiitDefinition hiitDefinition, Context context) {
        super(context);

        // The context must also implement ProgressHost. It is cast and prepared before any stage
        // is built, and a null definition adds no stages here.
        this.definition = hiitDefinition;
        ((ProgressHost) context).prepare();

        if (this.definition != null) {
            // The warmup block appears only for a nonzero warmup, with optional prompt steps
            // before and after it depending on the vibrate and beep bits.
            if (this.definition.timings.warmup != 0 && this.definition.countdownFlags.isVibrateEnabled()) {
                stages.add(createStep("d"));
                stageIndices.add(0);
            }

            if (this.definition.timings.warmup != 0) {
                stages.add(new WarmupDuration(this.definition.timings.warmup));
                stageIndices.add(0);
            }

            if (this.definition.timings.warmup != 0 && this.definition.countdownFlags.isBeepEnabled()) {
                stages.add(createStep("e"));
                stageIndices.add(0);
            }

            if (this.definition.countdownFlags.isSoundEnabled()) {
                stages.add(createStep("h"));
                stageIndices.add(0);
            }

            position = definition.rounds;
            // Runs the interval sequence repeatWorkout times, so a value below 1 adds no interval
            // stages. With 3 rounds and 2 repeats the intervals go 1,2,3,1,2,3. repeat is bumped
            // at the end of the loop body.
            for (int repeat = 1; repeat <= this.definition.repeatWorkout; ) {

                for (int interval = 1; interval <= this.definition.rounds; interval++) {

                    if (this.definition.countdownFlags.isRestAfterRound(interval, this.definition.rounds)) {
                        // The last interval uses a fixed step name. Others carry their number,
                        // such as "ec_2", which createStep may shorten.
                        String stepName = interval == this.definition.rounds ? "af" : "ec_" + interval;
                        stages.add(createStep(stepName));
                        stageIndices.add(interval);
                    }

                    // isReady picks the order: either work first and then intro and rest, or rest
                    // and intro first and then work. Rest and its intro are skipped when
                    // hasRestBefore finds no rest time.
                    if (this.definition.isReady()) {
                        addWorkStep(interval);

                        if (hasRestBefore(interval)) {
                            addIntroStep(interval);
                            addRestStep(interval);
                        }
                    } else {
                        if (hasRestBefore(interval)) {
                            addRestStep(interval);
                            addIntroStep(interval);
                        }
                        addWorkStep(interval);
                    }

                    // With dynamic rounds, per-interval values come from dynamicRounds; otherwise the
                    // shared timings apply.
                    if (definition.flags.hasDynamicRounds()) {
                        // In dynamic mode the interval's repeats value, read at index interval-1,
                        // is used as its break length. A break stage, with an optional prompt
                        // before it, is added only when that value is positive; shared mode does
                        // the same with breakTime.
                        if (definition.dynamicRounds.getRepeats(interval - 1) > 0) {
                            if (this.definition.countdownFlags.isLastRound()) {
                                stages.add(createStep("dc"));
                                stageIndices.add(interval);
                            }
                            stages.add(new BreakDuration(definition.dynamicRounds.getRepeats(interval - 1)));
                            stageIndices.add(interval);
                        }
                    } else {
                        if (this.definition.timings.breakTime > 0) {
                            if (this.definition.countdownFlags.isLastRound()) {
                                stages.add(createStep("dc"));
                                stageIndices.add(interval);
                            }
                            stages.add(new BreakDuration(this.definition.timings.breakTime));
                            stageIndices.add(interval);
                        }
                    }

                    if (this.definition.countdownFlags.isRestAfterSet(interval, this.definition.rounds)) {
                        String stepName = interval == this.definition.rounds ? "ag" : "eb_" + interval;
                        stages.add(createStep(stepName));
                        stageIndices.add(interval);
                    }
                }

                // A break of repeatRestSeconds separates workout repeats but is not added after
                // the last one, so with 2 repeats it appears once.
                if (repeat < this.definition.repeatWorkout) {
                    if (this.definition.repeatRestSeconds > 0) {
                        if (this.definition.countdownFlags.isLastRound()) {
                            stages.add(createStep("dc"));
                            stageIndices.add(0);
                        }
                        stages.add(new BreakDuration(this.definition.repeatRestSeconds));
                        stageIndices.add(0);
                    }
                }
                repeat++;
            }

            if (this.definition.countdownFlags.isVoiceEnabled()) {
                stages.add(createStep("i"));
                stageIndices.add(0);
            }

            // The cooldown block mirrors the warmup and appears only for a nonzero rest time.
            if (this.definition.timings.rest != 0 && this.definition.countdownFlags.isPaused()) {
                stages.add(createStep("f"));
                stageIndices.add(0);
            }
            if (this.definition.timings.rest != 0) {
                stages.add(new CooldownDuration(this.definition.timings.rest));
                stageIndices.add(0);
            }
            if (this.definition.timings.rest != 0 && this.definition.countdownFlags.isCountdownEnabled()) {
                stages.add(createStep("g"));
                stageIndices.add(0);
            }
        }

        // Durations are measured once here, so each array index matches its stage index. Stages
        // added later are not counted in totalDuration.
        totalDuration = 0;
        stageDurations = new long[stages.size()];

        for (int i = 0; i < stages.size(); i++) {
            stageDurations[i] = stages.get(i).getDelay(context);
            totalDuration += stageDurations[i];
        }
    }

    /**
     * Adds a prompt step tagged with the interval only when the first-round bit is set.
     */
    public final void addIntroStep(int i) {
        if (this.definition.countdownFlags.isFirstRound()) {
            stages.add(createStep("bi"));
            stageIndices.add(i);
        }
    }

    /**
     * i is the 1-based interval. Dynamic mode reads slot i-1 of dynamicRounds, and shared mode
     * uses slowTime as the rest length.
     */
    public final void addRestStep(int i) {
        if (definition.flags.hasDynamicRounds()) {
            stages.add(new RestDuration(definition.dynamicRounds.getRestDuration(i - 1)));
            stageIndices.add(i);
        } else {
            stages.add(new RestDuration(this.definition.timings.slowTime));
            stageIndices.add(i);
        }
    }

    /**
     * Works like addRestStep, except that the shared work length is stressTime.
     */
    public final void addWorkStep(int i) {
        if (definition.flags.hasDynamicRounds()) {
            stages.add(new WorkDuration(definition.dynamicRounds.getWorkDuration(i - 1)));
            stageIndices.add(i);
        } else {
            stages.add(new WorkDuration(this.definition.timings.stressTime));
            stageIndices.add(i);
        }
    }

    /**
     * A countdown value of 1 keeps the full step name. Otherwise numbered names lose their suffix,
     * so "ec_3" becomes "ec" and "eb_1" becomes "eb", while other names pass through unchanged.
     */
    public final TtsVoiceText createStep(String v) {
        if (definition.countdown == 1) {
            return new CreatedTimeSource(v);
        } else {
            if (v.startsWith("ec")) {
                return new ModifiedTimeSource("ec");
            }
            if (v.startsWith("eb")) {
                return new ModifiedTimeSource("eb");
            }
            return new ModifiedTimeSource(v);
        }
    }

    /**
     * Reports whether 1-based interval round has a positive rest length in the active mode.
     */
    public final boolean hasRestBefore(int round) {
        if (definition.flags.hasDynamicRounds()) {
            return definition.dynamicRounds.getRestDuration(round - 1) > 0;
        } else {
            return definition.timings.slowTime > 0;
        }
    }

    public HiitDefinition definition;
}
