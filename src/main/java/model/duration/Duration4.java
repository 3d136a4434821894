package model.duration;

public class Duration4 extends SecondsDuration {

    public Duration4(int seconds) {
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
