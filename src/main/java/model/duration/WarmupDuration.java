/*
 * A SecondsDuration whose getPriority is 4, among Work 1, Break 2, Rest 3, Warmup 4 and Cooldown
 * 11.
 */
package model.duration;

public class WarmupDuration extends SecondsDuration {

    public WarmupDuration(int seconds) {
        super(seconds);
    }

    /**
     * Same seconds handling as SecondsDuration; only the priority, 4, differs.
     */
    @Override
    public int getPriority() {
        return 4;
    }

}
