/*
 * Base for duration sources; roundToQuarterSecond rounds milliseconds up to the next multiple of
 * 250.
 */
package model.duration;

import app.sourcing.DurationSource;

public abstract class DurationBase implements DurationSource {

    public static long roundToQuarterSecond(long millis) {
        long rest = (millis % 250);
        // 1100 % 250 is 100, giving 1100 - 100 + 250 = 1250; 1000 leaves rest 0 and is returned
        // unchanged.
        return rest == 0 ? millis : millis - rest + 250;
    }

}
