/*
 * A SecondsDuration whose getPriority is 3, among Work 1, Break 2, Rest 3, Warmup 4 and Cooldown
 * 11.
 */
package model.duration;

public class RestDuration extends SecondsDuration {

    public RestDuration(int seconds) {
        super(seconds);
    }

    /**
     * Same seconds handling as SecondsDuration; only the priority, 3, differs.
     */
    @Override
    public int getPriority() {
        return 3;
    }

}
