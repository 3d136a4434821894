/*
 * Scales dp by the display density and rounds. At density 2.0, dpToPx(1.5f, ctx) gives 3, and 1.25
 * dp gives 2.5, which rounds up to 3.
 */
package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Density-independent pixels to whole pixels (rounded) for the given context's display.
 */
public class Dimensions {
    public static int dpToPx(float dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
