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
        final WindowInsetsCompat v = ViewCompat.onApplyWindowInsets(view, insets);
        // When this holds, the children are never visited and v is returned unchanged.
        if (v.isConsumed()) {
            return v;
        }

        final Rect innerRect = this.insetRect;
        innerRect.left = v.getSystemWindowInsetLeft();
        innerRect.top = v.getSystemWindowInsetTop();
        innerRect.right = v.getSystemWindowInsetRight();
        innerRect.bottom = v.getSystemWindowInsetBottom();

        // Now loop through all children, and update innerRect to represent
        // the minimum insets
        for (int i = 0, z = pager.getChildCount(); i < z; i++) {
            // Each child gets the same v rather than an earlier child's result, so no child's
            // result affects another child's input.
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), v);

            // Taking the minimum per side lets any child shrink a side; with no children, the
            // values from v pass through unchanged.
            innerRect.left = Math.min(childInsets.getSystemWindowInsetLeft(), innerRect.left);
            innerRect.top = Math.min(childInsets.getSystemWindowInsetTop(), innerRect.top);
            innerRect.right = Math.min(childInsets.getSystemWindowInsetRight(), innerRect.right);
            innerRect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), innerRect.bottom);
        }

        // Return the insets with our minimum sized values applied
        return v.replaceSystemWindowInsets(innerRect.left, innerRect.top, innerRect.right, innerRect.bottom);
    }

}
