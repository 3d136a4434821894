package model.duration;

public class Duration11 extends SecondsDuration {

    public Duration11(int seconds) {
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
