/*
 * Vertical counterpart of the horizontal scroller, working on scrollY. onFling moves by a
 * cosine-decaying step each 16 ms frame until the step drops to 3 px or reverses sign. stepScroll
 * then walks the offset to zero 5 px at a time and reports the new position. scrollToIndex nudges
 * a fifth of an element height per frame until the selection matches. The synchronized
 * scrollVertically turns a full element height of offset into a one-item scrollBy.
 */
package app.sublist;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

public class VerticalScroller extends ScrollAnimator {

	public VerticalScroller(PickerView<?> picker) {
		super(picker);
	}

	@Override
	public void stepScroll() {
		final int BY = 5;
		// Steps toward zero clamp at 0, so an offset of 3 ends the settling in one frame instead
		// of overshooting to -2.
		if (view.getScrollY() > 0) {
			int x = view.getScrollY() - BY;
			scrollVertically(x >= 0 ? x : 0);
		} else if (view.getScrollY() < 0) {
			int x = view.getScrollY() + BY;
			scrollVertically(x <= 0 ? x : 0);
		}
		if (Math.abs(view.getScrollY()) != 0) {
			scheduleFrame();
		} else {
			view.notifyPositionChanged();
		}
	}

	@Override
	public void onFling(float velocityX, float velocityY, long startTime, long lastTime) {
		long nTime = SystemClock.uptimeMillis();
		// Velocity 1200 px/s gives a 600 ms fling.
		float startedFlingPeriod = Math.abs(0.5F * velocityY);
		float timeFromStart = nTime - startTime;

		if (timeFromStart > 0 || timeFromStart < startedFlingPeriod) {
			// At 300 ms of 600, progress is about 0.785 and the velocity is halved to about 424
			// px/s; a 16 ms frame then moves about 6.8 px.
			double progress = timeFromStart / startedFlingPeriod * 1.570796F;
			float velocityYChange = (float) (Math.cos(progress) * velocityY * 0.5);
			final float scrollYDelta = (nTime - lastTime) / 1000f * velocityYChange;

			// Past π/2 the cosine's sign flips and ends the fling, as does a step of 3 px or less;
			// either way the handoff goes to stepScroll.
			if (Math.abs(scrollYDelta) > 3 && ((velocityYChange > 0 && velocityY > 0) || (velocityYChange < 0 && velocityY < 0))) {
				scrollVertically((int) (view.getScrollY() - scrollYDelta));
				nTime = SystemClock.uptimeMillis();
				Message msg = handler.obtainMessage(20);
				Bundle msgData = msg.getData();
				msgData.putFloat("ARG_VELOCITY_X", velocityX);
				msgData.putFloat("ARG_VELOCITY_Y", velocityY);
				msgData.putLong("startTime", startTime);
				// Storing the time after the scroll means the next delta excludes this frame's own
				// work.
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
	public void scrollToIndex(int index) {
		if (index != view.getSelectedIndex()) {
			int scY = view.getScrollY();
			int adapterSize = view.getAdapter().size();
			int deltaIndex = index - view.getSelectedIndex();
			int deltaIndexAbs = Math.abs(deltaIndex);
			// Taking the shorter way round: size 6, selected 4, target 3 gives delta -1 with
			// |delta| < 3, so scrollY decreases.
			if ((deltaIndex < 0 && deltaIndexAbs < adapterSize * 0.5) || (deltaIndex > 0 && deltaIndexAbs > adapterSize * 0.5)) {
				scrollVertically((int) (scY - view.getElementHeight() * 0.2));
			} else {
				scrollVertically((int) (scY + view.getElementHeight() * 0.2));
			}
			// Each call re-posts itself until getSelectedIndex equals the target, and then
			// switches to settling frames.
			scheduleScrollTo(index);
		} else {
			scheduleFrame();
		}
	}

	public synchronized boolean scrollVertically(int scY) {
		float height = view.getElementHeight();
		// A full element height of offset moves the selection by one and resets both offsets to 0.
		if (scY >= height) {
			view.getTouchController().offsets.verticalOffset = 0;
			view.scrollBy(1);
			scY = 0;
		} else if (scY <= -height) {
			view.getTouchController().offsets.verticalOffset = 0;
			view.scrollBy(-1);
			scY = 0;
		}
		view.scrollBarsEnabled = true;
		// The view is scrolled on y only; x is always set to 0.
		view.scrollTo(0, scY);
		view.scrollBarsEnabled = false;
		view.postInvalidate();
		return true;
	}
}
