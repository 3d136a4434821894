/*
 * Small static helpers shared by several callers: a countdown type conversion, link prefixes by
 * type, two text-appending steps and a stage type label.
 */
package android.support.v4.media;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

/**
 * Shared steps: the countdown type read back from storage, link prefixes, stage type names, and
 * text building steps.
 */
public class a_2 {
    /**
     * A stored countdown type (0 voice, 1 whistle) as the in-memory value (1 or 2, see util.CountdownConverter). Any other
     * stored value throws.
     */
    public static int countdownTypeOfStored(int stored) {
        // Only 0 and 1 pass, and the thrown exception carries the bad value; stored 1 gives 2,
        // while stored 2 fails.
        if (stored < 0 || stored > 1) {
            throw new ArrayIndexOutOfBoundsException(stored);
        }
        return stored + 1;
    }

    /**
     * The address prefix of a news link type: 1 is a Play Store listing, 2 a web listing, any
     * other type a full address.
     */
    public static String linkPrefix(int linkType) {
        if (linkType == 1) {
            return "market://details?id=";
        }
        if (linkType == 2) {
            return "https://play.google.com/store/apps/details?id=";
        }
        // With an empty prefix the link text is used unchanged as the whole address.
        return "";
    }

    /** Appends the number and the text, then returns map.get(key). */
    public static Object appendNumberAndGet(int number, StringBuilder builder, String text, Map map, String key) {
        // The number goes in before the text, e.g. 3 and " rounds" give "3 rounds"; the map lookup
        // does not depend on the builder and is null for a missing key.
        builder.append(number);
        builder.append(text);
        return map.get(key);
    }

    /** Appends the unit text (lower case in the locale) to prefix, then prefix to out. */
    public static void appendUnitText(Context context, int stringId, Locale locale, StringBuilder prefix, StringBuilder out) {
        // The prefix builder is changed as well, because the unit text stays appended to it.
        prefix.append(context.getString(stringId).toLowerCase(locale));
        out.append(prefix.toString());
    }

    /** The name of a workout stage type, for messages. */
    public static String stageTypeName(int stageType) {
        return "STAGE_TYPE_" + stageType;
    }
}
