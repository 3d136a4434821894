/*
 * Formats a count of seconds as clock text, with or without an hours field.
 */
package app.format;

import java.util.Locale;

/**
 * Durations as clock text.
 */
public class TimeFormatter {
    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour on (or always with showHours); padMinutes
     * writes the minutes with two digits, e.g. 75 gives "01:15".
     */
    public static String formatSeconds(int totalSeconds, boolean showHours, boolean padMinutes) {
        // For example, 3725 gives hours 1, minutes 2 and seconds 5, so the result is "1:02:05".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0 || showHours) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Without padMinutes, 75 gives "1:15".
        return String.format(Locale.US, padMinutes ? "%02d:%02d" : "%d:%02d", minutes, seconds);
    }
}
