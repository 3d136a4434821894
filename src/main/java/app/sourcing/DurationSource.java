/*
 * Contract for a source that gives a priority and a context-dependent delay.
 */
package app.sourcing;

import android.content.Context;

public interface DurationSource {
    int getPriority();

    long getDelay(Context context);
}
