/*
 * A scaling step for values that change over a fraction, plus a helper that appends a preference
 * string to a builder.
 */
package android.support.v4.media;

import android.content.SharedPreferences;

/**
 * Shared steps: linear interpolation, and appending a stored text to a builder.
 */
public class g_2 {
    /** (end - start) * fraction + offset. */
    public static float interpolate(float end, float start, float fraction, float offset) {
        // E.g. end 10, start 2, fraction 0.5 and offset 2 give (10 - 2) * 0.5 + 2 = 6.
        return (end - start) * fraction + offset;
    }

    /** Appends the stored string (or the default) and returns the whole text. */
    public static String appendStored(SharedPreferences preferences, String key, String defaultValue, StringBuilder builder) {
        builder.append(preferences.getString(key, defaultValue));
        return builder.toString();
    }
}
