/*
 * A SecondsDuration whose getPriority is 2, among Work 1, Break 2, Rest 3, Warmup 4 and Cooldown
 * 11.
 */
package model.duration;

public class BreakDuration extends SecondsDuration {

    public BreakDuration(int seconds) {
        super(seconds);
    }

    /**
     * Same seconds handling as SecondsDuration; only the priority, 2, differs.
     */
    @Override
    public int getPriority() {
        return 2;
    }

}
