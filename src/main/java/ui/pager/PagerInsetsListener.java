package ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Receives the insets from the {@link #pager} and its children, combines them into the minimum
 * sized insets and returns the insets with those values.
 */
public class PagerInsetsListener implements OnApplyWindowInsetsListener {

    public final ViewPager pager;
    /**
     * Reused on every call to avoid allocating; it holds meaningful values only during a call.
     */
    public final Rect insetRect;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insetRect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final WindowInsetsCompat appliedInsets = ViewCompat.onApplyWindowInsets(view, insets);
        // When this holds, the children are never visited and appliedInsets is returned unchanged.
        if (appliedInsets.isConsumed()) {
            return appliedInsets;
        }

        final Rect innerRect = this.insetRect;
        innerRect.left = appliedInsets.getSystemWindowInsetLeft();
        innerRect.top = appliedInsets.getSystemWindowInsetTop();
        innerRect.right = appliedInsets.getSystemWindowInsetRight();
        innerRect.bottom = appliedInsets.getSystemWindowInsetBottom();

        // Now loop through all children, and update innerRect to represent
        // the minimum insets
        for (int i = 0, childCount = pager.getChildCount(); i < childCount; i++) {
            // Each child gets the same appliedInsets rather than an earlier child's result, so no child's
            // result affects another child's input.
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), appliedInsets);

            // Taking the minimum per side lets any child shrink a side; with no children, the
            // values from appliedInsets pass through unchanged.
            innerRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), innerRect.left);
            innerRect.top = Math.min(childInsets.getSystemWindowInsetTop(), innerRect.top);
            innerRect.right = Math.min(childInsets.getSystemWindowInsetRight(), innerRect.right);
            innerRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), innerRect.bottom);
        }

        // Return the insets with our minimum sized values applied
        return appliedInsets.replaceSystemWindowInsets(innerRect.left, innerRect.top, innerRect.right, innerRect.bottom);
    }

}
