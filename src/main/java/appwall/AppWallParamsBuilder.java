/*
 * Caches one sans-serif normal typeface in a static field and returns it from both getters, so
 * every caller shares the same object.
 */
package appwall;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's regular text font, created once.
 */
public class AppWallParamsBuilder {
    public static Typeface font;

    public static Typeface getFont(Context context) {
        // The typeface is created on the first call only; later calls return the cached one.
        if (font == null) {
            font = Typeface.create("sans-serif", Typeface.NORMAL);
        }
        return font;
    }

    public static Typeface getSummaryTypeface(Context context) {
        return getFont(context);
    }
}
