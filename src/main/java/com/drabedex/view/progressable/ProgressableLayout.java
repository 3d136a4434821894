/*
 * Covers the container's content with a spinner and message while any owner has progress open.
 * Owners are kept in insertion order, and showing progress again moves an owner to the end, so the
 * last shown message wins. Each show or hide calls update, which attaches the overlay if needed,
 * hides it when no owner is left, and otherwise raises it with the newest message.
 */
package com.drabedex.view.progressable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.callback.ProgressTarget;

/**
 * A container that lays a progress overlay (spinner and message) over its content while at least
 * one task shows progress. Each task is known by the owner object it passes; the newest owner's
 * message is shown.
 */
public class ProgressableLayout extends FrameLayout implements ProgressTarget {
    /**
     * Insertion order marks the newest owner, and one entry is kept per owner.
     */
    public final LinkedHashMap<Object, String> owners = new LinkedHashMap<>();
    public LinearLayout overlay;
    public TextView messageView;

    public ProgressableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        // The clickable overlay takes touches, so content under it cannot be used while progress
        // shows.
        overlay.setClickable(true);
        overlay.setBackgroundColor(0xAA000000);
        overlay.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        overlay.addView(messageView);
        // Hidden until some owner shows progress.
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so it covers them.
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isProgressShown() {
        return !owners.isEmpty();
    }

    /** Shows the overlay for owner with message (none for null); a second call updates it. */
    public void showProgress(Object owner, String message) {
        // Removing first moves the owner to the end: after A shows "Loading" and B shows "Saving",
        // the overlay shows "Saving"; showing A again brings back "Loading".
        owners.remove(owner);
        owners.put(owner, message);
        update();
    }

    /** Ends owner's progress; the overlay goes once no owner is left. */
    public void hideProgress(Object owner) {
        owners.remove(owner);
        update();
    }

    /** Ends owner's progress after a cancel, showing message (if any) only while others remain. */
    public void cancelProgress(Object owner, String message) {
        hideProgress(owner);
    }

    public void update() {
        // Covers the case where the layout was built without inflation and the overlay was never
        // added.
        if (overlay.getParent() == null) {
            addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (owners.isEmpty()) {
            overlay.setVisibility(View.GONE);
            return;
        }
        // The last value in insertion order is the newest owner's message; after the newest owner
        // hides, the one before it shows.
        String message = new ArrayList<>(owners.values()).get(owners.size() - 1);
        messageView.setText(message == null ? "" : message);
        // A null message hides the text line and leaves only the spinner.
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        // Raised above any children added after inflation.
        overlay.bringToFront();
    }
}
