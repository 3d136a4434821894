package model.duration;

public class Duration2 extends SecondsDuration {

    public Duration2(int seconds) {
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
