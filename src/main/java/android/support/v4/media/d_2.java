/*
 * Helpers for a network check, tutorial ids as values and names, and map-filling steps that either
 * advance a counter or start a new builder.
 */
package android.support.v4.media;

import java.util.Map;

/**
 * Shared steps: the network check for loading content, the tutorial names, and the text-filling
 * loop steps.
 */
public class d_2 {
    /**
     * Network types from app.device.NetworkType: 1 is no usable network, 2 to 4 are connected.
     */
    public static boolean isConnected(int networkType) {
        // Type 1 and any value outside 2 to 4 count as not connected.
        return networkType == 2 || networkType == 3 || networkType == 4;
    }

    /** The value sent to the tutorial activity for a tutorial id. */
    public static int tutorialValue(int tutorialId) {
        // The id is passed through unchanged, and tutorialName returns its decimal text.
        return tutorialId;
    }

    /** The name of a tutorial id, used in its "shown" preference key. */
    public static String tutorialName(int tutorialId) {
        return Integer.toString(tutorialId);
    }

    /**
     * Stores the template with the marker replaced by the count under key, and returns the next
     * count (current + step).
     */
    public static int putCountTextAndStep(int count, String template, String marker, Map map, String key, int current, int step) {
        map.put(key, template.replace(marker, Integer.toString(count)));
        // The stored count and the returned counter are separate: count 5, current 5 and step 5
        // store the text for 5 and return 10.
        return current + step;
    }

    /** Stores value under key and returns a builder that starts with next. */
    public static StringBuilder putAndStart(Map map, String key, String value, String next) {
        map.put(key, value);
        return e_2.startWith(next);
    }
}
