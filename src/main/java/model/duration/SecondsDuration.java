/*
 * A duration in whole seconds whose delay is seconds times 1000, rounded to a quarter second. The
 * second rounding in getDelay changes nothing.
 */
package model.duration;

import android.content.Context;

public abstract class SecondsDuration extends DurationBase {

    public int seconds;

    public SecondsDuration(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public long getDelay(Context context) {
        return roundToQuarterSecond(getRoundedMillis());
    }

    public long getRoundedMillis() {
        // Casting to long before multiplying keeps large second counts from overflowing int
        // arithmetic.
        return roundToQuarterSecond((long) seconds * 1000L);
    }
}
