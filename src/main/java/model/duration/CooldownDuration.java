/*
 * A SecondsDuration whose getPriority is 11, the largest among Work 1, Break 2, Rest 3, Warmup 4
 * and Cooldown 11.
 */
package model.duration;

public class CooldownDuration extends SecondsDuration {

    public CooldownDuration(int seconds) {
        super(seconds);
    }

    /**
     * Same seconds handling as SecondsDuration; only the priority, 11, differs.
     */
    @Override
    public int getPriority() {
        return 11;
    }

}
