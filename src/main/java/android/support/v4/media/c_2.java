/*
 * Helpers that build numbered keys and store count texts in a map while starting the next builder.
 */
package android.support.v4.media;

import java.util.Map;

/**
 * Shared string building steps used when the spoken texts are filled in.
 */
public class c_2 {
    /** The prefix followed by the number, e.g. ("dj_", 5) gives "dj_5". */
    public static String numberedKey(String prefix, int number) {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix);
        builder.append(number);
        return builder.toString();
    }

    /**
     * Stores the template with the marker replaced by the count under key, and returns a builder
     * that starts with nextPrefix.
     */
    public static StringBuilder putCountTextAndStart(int count, String template, String marker, Map map, String key, String nextPrefix) {
        // Every occurrence of the marker is replaced, e.g. template "# rounds", marker "#" and
        // count 4 store "4 rounds"; an existing entry under the key is overwritten.
        map.put(key, template.replace(marker, Integer.toString(count)));
        return e_2.startWith(nextPrefix);
    }
}
