/*
 * Static helpers for the debug log and for showing times as clock text. INSTANCE is the one shared
 * object, though every member shown is static. isEnabled checks the tag at DEBUG level while log
 * checks VERBOSE, so the two can give different answers.
 */
package debug;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the timer and player, on when the "cx_hiit" log tag is loggable
 * (adb shell setprop log.tag.cx_hiit VERBOSE).
 */
public class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();

    public static DebugLog instance() {
        return INSTANCE;
    }

    public static boolean isEnabled(Context context) {
        // A null context always gives false, whatever level the tag is set to.
        return context != null && Log.isLoggable("cx_hiit", Log.DEBUG);
    }

    public static void log(long value) {
        if (Log.isLoggable("cx_hiit", Log.VERBOSE)) {
            Log.v("cx_hiit", Long.toString(value));
        }
    }

    /** Seconds as "m:ss", e.g. 75 gives "1:15". */
    public static String format(int seconds) {
        int s = Math.abs(seconds);
        // Works on the absolute value and adds the sign at the end, so -75 gives "-1:15".
        String text = (s / 60) + ":" + (s % 60 < 10 ? "0" : "") + (s % 60);
        return seconds < 0 ? "-" + text : text;
    }
    /**
     * A duration in milliseconds as "m:ss", or "h:mm:ss" from one hour on. roundUp counts a
     * started second as a whole one; withHours always shows the hours ("0:01:15").
     */
    public static String formatDuration(long millis, boolean roundUp, boolean withHours) {
        // Rounding up turns 1001 ms into 2 s; without it, 1999 ms gives 1 s.
        long seconds = roundUp ? (millis + 999) / 1000 : millis / 1000;
        long hours = seconds / 3600;
        // Example: 3725 s gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05".
        long minutes = seconds / 60 % 60;
        long rest = seconds % 60;
        String mmss = (rest < 10 ? ":0" : ":") + rest;
        if (hours > 0 || withHours) {
            return hours + (minutes < 10 ? ":0" : ":") + minutes + mmss;
        }
        return minutes + mmss;
    }

    /** A workout's total time for a summary line, e.g. "0:12:30". */
    public static String toSummary(long millis) {
        return formatDuration(millis, true, true);
    }
}
