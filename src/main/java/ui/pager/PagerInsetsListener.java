package ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import l0.a0_2;
import l0.h0_2;
import l0.p_2;

/**
 * Receives the insets from the {@link #pager} and its children, combines them into the minimum
 * sized insets and returns the insets with those values.
 */
public class PagerInsetsListener implements p_2 {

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
    public h0_2 a(View view, h0_2 insets) {
        final h0_2 v = a0_2.v(view, insets);
        // When this holds, the children are never visited and v is returned unchanged.
        if (v.g()) {
            return v;
        }

        final Rect innerRect = this.insetRect;
        innerRect.left = v.c();
        innerRect.top = v.e();
        innerRect.right = v.d();
        innerRect.bottom = v.b();

        // Now loop through all children, and update innerRect to represent
        // the minimum insets
        for (int i = 0, z = pager.getChildCount(); i < z; i++) {
            // Each child gets the same v rather than an earlier child's result, so no child's
            // result affects another child's input.
            final h0_2 childInsets = a0_2.e(pager.getChildAt(i), v);

            // Taking the minimum per side lets any child shrink a side; with no children, the
            // values from v pass through unchanged.
            innerRect.left = Math.min(childInsets.c(), innerRect.left);
            innerRect.top = Math.min(childInsets.e(), innerRect.top);
            innerRect.right = Math.min(childInsets.d(), innerRect.right);
            innerRect.bottom = Math.min(childInsets.b(), innerRect.bottom);
        }

        // Return the insets with our minimum sized values applied
        return v.h(innerRect.left, innerRect.top, innerRect.right, innerRect.bottom);
    }

}
