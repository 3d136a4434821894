/*
 * Base for picker scroll animation. A single Handler queues every step and dispatches message
 * codes to the subclass: 30 to scrollToIndex, 10 to stepScroll and 20 to onFling. scheduleFrame
 * and scheduleScrollTo first remove pending messages with their own code, so each keeps at most
 * one queued. Fling messages are posted by subclasses without that removal.
 */
package app.sublist;

import android.os.Handler;
import android.os.Message;

public abstract class ScrollAnimator {

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the animator must be
	 * created on a thread that has one.
	 */
	public Handler handler = new ScrollHandler();
	public PickerView<?> view;

	public ScrollAnimator(PickerView<?> view) {
		this.view = view;
	}

	public abstract void onFling(float velocityX, float velocityY, long startTime, long lastTime);

	public abstract void scrollToIndex(int index);

	public void scheduleFrame() {
		// Removing first leaves a single pending frame, due in 16 ms (4*4).
		handler.removeMessages(10);
		handler.sendEmptyMessageDelayed(10, 4*4);
	}

	public void scheduleScrollTo(final int index) {
		handler.removeMessages(30);
		// The target index travels in arg1.
		Message msg = Message.obtain();
		msg.arg1 = index;
		msg.what = 30;
		handler.sendMessageDelayed(msg, 4*4);
	}

	public abstract void stepScroll();


	// 30: scroll to index, 10: animation frame, 20: fling step
	public final class ScrollHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 30) {
				final int what = msg.arg1;
				ScrollAnimator.this.scrollToIndex(what);
			} else if (msg.what == 10) {
				ScrollAnimator.this.stepScroll();
			} else if (msg.what == 20) {
				float velX = msg.getData().getFloat("ARG_VELOCITY_X"), velY = msg.getData().getFloat("ARG_VELOCITY_Y");
				long startTime = msg.getData().getLong("startTime"), lastTime = msg.getData().getLong("lastTime");
				ScrollAnimator.this.onFling(velX, velY, startTime, lastTime);
			}
		}
	}
}
