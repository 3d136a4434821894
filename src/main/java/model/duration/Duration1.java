package model.duration;

public class Duration1 extends SecondsDuration {

    public Duration1(int seconds) {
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
