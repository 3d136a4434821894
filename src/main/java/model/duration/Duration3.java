package model.duration;

public class Duration3 extends SecondsDuration {

    public Duration3(int seconds) {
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
