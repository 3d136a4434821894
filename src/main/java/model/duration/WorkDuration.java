/*
 * A SecondsDuration whose getPriority is 1, the smallest among Work 1, Break 2, Rest 3, Warmup 4
 * and Cooldown 11.
 */
package model.duration;

public class WorkDuration extends SecondsDuration {

    public WorkDuration(int seconds) {
        super(seconds);
    }

    /**
     * Same seconds handling as SecondsDuration; only the priority, 1, differs.
     */
    @Override
    public int getPriority() {
        return 1;
    }

}
