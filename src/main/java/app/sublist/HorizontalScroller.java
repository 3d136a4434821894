/*
 * Animates a horizontal picker on the inherited handler. onFling re-posts itself about every 16 ms
 * while its cosine-decaying step stays large, then passes to stepScroll, which eases the leftover
 * offset to zero 5 px per frame and then calls notifyPositionChanged. scrollToIndex nudges the
 * offset toward the target each frame until the selected index matches. All movement goes through
 * scrollHorizontally, which turns a full element of offset into a one-item scrollBy.
 */
package app.sublist;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

public class HorizontalScroller extends ScrollAnimator {

	public HorizontalScroller(PickerView<?> picker) {
		super(picker);
	}

	@Override
	public void onFling(float velocityX, float velocityY, long startTime, long lastTime) {
		long nTime = SystemClock.uptimeMillis();
		// The fling lasts |velocityX|/2 ms; for 2000 px/s that is 1000 ms.
		float startedFlingPeriod = Math.abs(0.5F * velocityX);
		float timeFromStart = nTime - startTime;

		if (timeFromStart > 0 || timeFromStart < startedFlingPeriod) {
			// Elapsed time maps onto 0..π/2, so the cosine falls from 1 to 0; at 500 ms of 1000 it
			// is about 0.707, giving about 707 px/s and an 11 px step over a 16 ms frame.
			double progress = timeFromStart / startedFlingPeriod * 1.570796F;
			float velocityXChange = (float) (Math.cos(progress) * velocityX * 0.5);
			final float scrollXDelta = (nTime - lastTime) / 1000f * velocityXChange;

			// Once elapsed time passes the period, the cosine turns negative and the sign test
			// fails; a step of 3 px or less also ends the fling and hands off to stepScroll.
			if (Math.abs(scrollXDelta) > 3 && ((velocityXChange > 0 && velocityX > 0) || (velocityXChange < 0 && velocityX < 0))) {
				// Subtracting means positive velocity lowers scrollX.
				scrollHorizontally((int) (view.getScrollX() - scrollXDelta));
				nTime = SystemClock.uptimeMillis();
				Message msg = handler.obtainMessage(20);
				Bundle msgData = msg.getData();
				msgData.putFloat("ARG_VELOCITY_X", velocityX);
				msgData.putFloat("ARG_VELOCITY_Y", velocityY);
				msgData.putLong("startTime", startTime);
				// lastTime becomes now, so the next frame's step covers only the time since this
				// one.
				msgData.putLong("lastTime", nTime);
				handler.sendMessageDelayed(msg, 4 * 4);
			} else {
				scheduleFrame();
			}
		} else {
			scheduleFrame();
		}
	}

	@Override
	public void stepScroll() {
		final int BY = 5;
		if (view.getScrollX() > 0) {
			int y = view.getScrollX() - BY;
			scrollHorizontally(y >= 0 ? y : 0);
		} else if (view.getScrollX() < 0) {
			int y = view.getScrollX() + BY;
			scrollHorizontally(y <= 0 ? y : 0);
		}
		// Frames keep coming until the offset is exactly zero, and only then is the position
		// change reported.
		if (Math.abs(view.getScrollX()) != 0) {
			scheduleFrame();
		} else {
			view.notifyPositionChanged();
		}
	}

	@Override
	public void scrollToIndex(int index) {
		if (index != view.getSelectedIndex()) {
			int scX = view.getScrollX();
			int adapterSize = view.getAdapter().size();
			int deltaIndex = index - view.getSelectedIndex();
			int deltaIndexAbs = Math.abs(deltaIndex);
			// The step goes negative when the target is behind by under half the adapter or ahead
			// by over half: size 10, selected 1, target 8 gives delta 7 > 5, so negative.
			if ((deltaIndex < 0 && deltaIndexAbs < adapterSize * 0.5) || (deltaIndex > 0 && deltaIndexAbs > adapterSize * 0.5)) {
				scrollHorizontally((int) (scX - view.getElementHeight() * 0.2));
			} else {
				scrollHorizontally((int) (scX + view.getElementHeight() * 0.2));
			}
			scheduleScrollTo(index);
		} else {
			scheduleFrame();
		}
	}

	public boolean scrollHorizontally(int scX) {
		float width = view.getElementWidth();
		// Reaching a full element width either way moves the picker one item and resets the
		// offset, keeping scrollX inside (-width, width).
		if (scX >= width) {
			view.getTouchController().offsets.horizontalOffset = 0;
			view.scrollBy(1);
			scX = 0;
		} else if (scX <= -width) {
			view.getTouchController().offsets.horizontalOffset = 0;
			view.scrollBy(-1);
			scX = 0;
		}
		// scrollBarsEnabled is true only around the scrollTo call.
		view.scrollBarsEnabled = true;
		view.scrollTo(scX, 0);
		view.scrollBarsEnabled = false;
		view.postInvalidate();
		return true;
	}
}
