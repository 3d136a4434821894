/*
 * Builds an analytics label by plain concatenation, so any separator must already be part of the
 * detail.
 */
package app.analytics;

/**
 * Analytics labels made of a name and a detail.
 */
public class AnalyticsLabels {
    /** The name followed by the detail, e.g. "Workout fragment - TTS" and ", phone". */
    public static String label(String name, String detail) {
        return name + detail;
    }
}
