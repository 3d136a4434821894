/*
 * Holds a timed run's ordered stages and their durations; TimedStageFragment sums stageDurations,
 * null until a subclass sets it, to find the current stage, so it needs one entry per stage.
 * getStage reports an out-of-range index as InvalidStageException with the index and list size.
 * Once markFinished sets finished, nothing here clears it.
 */
package timer;

import android.content.Context;

import app.sourcing.DurationSource;

import java.util.ArrayList;
import java.util.List;

public abstract class StageList {
    public List<DurationSource> stages;
    public List<Integer> stageIndices;
    public int position;
    public boolean finished;
    public long totalDuration;
    public long[] stageDurations;

    public void markFinished() {
        if (!this.finished) {
            this.finished = true;
        }
    }

    public DurationSource getStage(int index) throws InvalidStageException {
        try {
            return this.stages.get(index);
        } catch (IndexOutOfBoundsException exc) {
            throw new InvalidStageException(new StringBuilder("Failed to get index ").append(index).append(" of ").append(this.stages.size()).toString());
        }
    }

    public int getStageCount() {
        return this.stages.size();
    }

    public StageList(Context context) {
        this.finished = false;
        this.stages = new ArrayList<>();
        this.stageIndices = new ArrayList<>();
    }
}
