/*
 * Speaks text through the view's accessibility announcement, doing nothing when either the view or
 * the text is null.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.view.View;

public class AccessibilityUtils {

    @SuppressLint("NewApi")
    public static void announce(View view, CharSequence announceText) {
        if (view == null || announceText == null) {
            return;
        }
        view.announceForAccessibility(announceText);
    }

}
