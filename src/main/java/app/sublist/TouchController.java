/*
 * Holds the picker's touch state: pointer id, down position and events, velocity tracker and a
 * scrolling flag. It also holds the Offsets that the scrollers zero when they move a whole item.
 * edgeZone sorts a point into leading edge, trailing edge or middle, using the foreground padding
 * plus item padding.
 */
package app.sublist;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchController {

	public boolean scrolling;

	public int activePointerId;
	/**
	 * The double-tap slop squared, for comparing against squared distances without a square root.
	 */
	public int slopSquare;
	public int downX;
	public int downY;
	public MotionEvent downEvent;
	public MotionEvent lastEvent;
	public VelocityTracker velocityTracker;

	public final int itemHorizontalPadding, itemVerticalPadding;
	public final Rect stylePadding;
	public PickerView view;
	public Handler handler = new Handler();
	public Offsets offsets = new Offsets();

	public TouchController(Context context, PickerView view) {
		this.view = view;
		int slop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
		slopSquare = slop * slop;
		// The Rect reference and the paddings are captured once here.
		stylePadding = this.view.getStyle().dividerPadding;
		itemHorizontalPadding = this.view.getStyle().itemHorizontalPadding;
		itemVerticalPadding = this.view.getStyle().itemVerticalPadding;
	}

	// 1 = in the leading edge zone, 2 = in the trailing edge zone, 0 = elsewhere
	public final int edgeZone(int x, int y) {
		// A vertical picker tests x against the left and right insets, and a horizontal one tests
		// y. With left padding 10 and item padding 16, x < 26 returns 1.
		if (this.view.isVertical()) {
			if (x < stylePadding.left + itemHorizontalPadding) return 1;
			if (x > this.view.getWidth() - stylePadding.right - itemHorizontalPadding) return 2;
		} else {
			if (y < stylePadding.top + itemVerticalPadding) return 1;
			if (y > this.view.getHeight() - stylePadding.bottom - itemVerticalPadding) return 2;
		}
		return 0;
	}

	public class Offsets {
		public int verticalOffset;
		public int horizontalOffset;
	}
}
