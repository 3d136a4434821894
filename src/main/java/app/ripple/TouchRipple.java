/*
 * Drawable and touch listener that drives a ripple delegate. A touch down sets the center and
 * starts a loop of Handler messages about 16 ms apart that grows the radius and fades the fill in.
 * When growth ends after the finger was lifted inside, fadeOut posts the view's click; lifting
 * outside or cancelling clears the ripple with no click. Every cast assumes the delegate extends
 * RippleBase, and canRipple needs a drawable callback, as when it is set as a view's background.
 */
package app.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

public class TouchRipple extends Drawable implements View.OnTouchListener
{
	public RippleDelegate delegate = null;
	public Context context;
	public long lastFrameTime;
	public static final int FLAG_NONE = 0x00000000;
	public Handler handler = new Handler();
	public boolean longPressed = false;
	public View view;
	public androidx.core.view.GestureDetectorCompat gestureDetector;
	public Rect bounds;
	public boolean enabled = true;

	public TouchRipple(View view, RippleDelegate delegate, boolean listenTouch)
	{
		context = view.getContext();
		this.view = view;
		this.delegate = delegate;

		// callback is already set here because field initializers run before the constructor body;
		// this Handler uses the current thread's looper.
		handler = new Handler(callback);

		if(listenTouch)
		{
			view.setOnTouchListener(this);
			// onTouch reacts only while the view is clickable, so the view must be made clickable
			// again for the ripple to run.
			view.setClickable(false);
		}

		gestureDetector = new androidx.core.view.GestureDetectorCompat(context, new GestureHandler());
	}

	public class GestureHandler implements GestureDetector.OnGestureListener
	{
		@Override
		public void onLongPress(MotionEvent event)
		{
			if(view != null)
			{
				view.post(new LongPressRunnable(TouchRipple.this));
			}
		}

		@Override
		public void onShowPress(MotionEvent event)
		{

		}

		@Override
		public boolean onDown(MotionEvent e)
		{
			return false;
		}

		@Override
		public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY)
		{
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY)
		{
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}
	}

	public final boolean hasBounds()
	{
		return bounds != null;
	}

	public Handler.Callback callback = new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			long now = AnimationUtils.currentAnimationTimeMillis();
			long deltaT = now - lastFrameTime;
			lastFrameTime = now;

			int delay = 16;

			int frame = msg.arg1;

			RippleBase delegateBase = (RippleBase) delegate;

			if(delegateBase.animating)
			{
				// The fill stays invisible while the radius is 0, then gains 50 alpha per frame
				// and reaches 255 after six steps.
				if(delegateBase.radius == 0)
					delegateBase.paint.setAlpha(0);
				else if(delegateBase.paint.getAlpha() < 0xff)
				{
					delegateBase.paint.setAlpha(Math.min(0xff, delegateBase.paint.getAlpha() + 50));
				}
			}

			// Elapsed time in frames, clamped to 1..2: 40 ms since the last frame gives 2.5, which
			// is clamped to 2, while 8 ms gives 1.
			float dT = Math.max(Math.min((deltaT / (float) delay), 2), 1);

			float change = (delegateBase.pressed ? delegateBase.exitSpeed : delegateBase.enterSpeed) * dT;

			delegateBase.radius += change;

			if(delegateBase.isFilled())
			{
				delegateBase.paint.setAlpha(0xff);
				delegateBase.active = false;
			}
			else
				delegateBase.active = true;

			// When growth finishes after release, the ripple completes and the click is posted.
			if(!delegateBase.active && delegateBase.pressed)
				delegateBase.fadeOut();

			boolean animating = delegateBase.active;

			invalidateSelf();

			// The loop stops when growth ends or the drawable can no longer ripple; arg1 only
			// counts frames.
			if(animating && canRipple())
			{
				Message nextFrame = handler.obtainMessage(0);
				nextFrame.arg1 = frame + 1;
				handler.sendMessageDelayed(nextFrame, delay);
			}
			return true;
		}
	};

	public final boolean canRipple()
	{
		return view != null && getCallback() != null && enabled;
	}

	/**
	 * The posted runnable checks canRipple again because the view may have changed state by the
	 * time it runs.
	 */
	public final void performClickLater()
	{
		if(view == null)
			return;

		view.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(canRipple())
				{
					view.performClick();
				}
			}
		});
	}

	@Override
	public void draw(Canvas canvas)
	{
		if(delegate == null)
			return;
		if(!hasBounds())
			return;
		delegate.draw(canvas);
	}

	@Override
	public int getIntrinsicHeight()
	{
		return util.Dimensions.dpToPx(36, context);
	}

	@Override
	public int getIntrinsicWidth()
	{
		return util.Dimensions.dpToPx(36, context);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}

	@Override
	public boolean isStateful()
	{
		return true;
	}

	@Override
	public void onBoundsChange(Rect bounds)
	{
		super.onBoundsChange(bounds);
		// The delegate gets the new bounds before this.bounds is set; for RectRipple, attach must
		// already have run.
		delegate.setBounds(bounds);
		this.bounds = bounds;
	}

	@Override
	public void setAlpha(int alpha)
	{

	}

	@Override
	public void setColorFilter(ColorFilter cf)
	{

	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if(!canRipple())
			return false;

		if(view.isEnabled() && view.isClickable())
		{
			// Every event goes through the gesture detector first so it can time a long press.
			boolean handled = gestureDetector.onTouchEvent(event);
			switch(event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					longPressed = false;
					if(hasBounds())
					{
						if(view.isEnabled())
						{
							RippleBase delegateBase = (RippleBase) delegate;
							delegateBase.active = true;
							delegateBase.pressed = false;
							delegateBase.radius = 0;
							if(delegateBase.centered)
							{
								delegateBase.centerX = event.getX();
								delegateBase.centerY = event.getY();
							}
							else
							{
								delegateBase.centerX = delegateBase.bounds.centerX();
								delegateBase.centerY = delegateBase.bounds.centerY();
							}
							// If a frame is still pending, the running loop carries on with the
							// new center and zero radius, and the click is posted at once instead
							// of after growth.
							if(handler.hasMessages(0))
							{
								performClickLater();
							}
							else
							{
								lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
								Message msg = handler.obtainMessage(0);
								msg.arg1 = 0;
								handler.sendMessage(msg);
							}
						}
					}
					else
					{
						// Without bounds there is no ripple, so the click is posted directly.
						performClickLater();
					}
					break;
				case MotionEvent.ACTION_UP:
					// A release inside the bounds completes the press: fadeOut runs now if growth
					// has already ended, otherwise the frame loop calls it once filled. A release
					// outside clears the ripple through reset2 with no click.
					if(hasBounds() && getBounds().contains((int) event.getX(), (int) event.getY()))
					{
						RippleBase delegateBase = (RippleBase) delegate;
						delegateBase.pressed = true;
						if(!delegateBase.active)
						{
							delegateBase.fadeOut();
						}
					}
					else
					{
						((RippleBase) delegate).reset2();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					((RippleBase) delegate).reset2();
					return handled;
				default:
					return handled;
			}

			return true;
		}
		else
		{
			return false;
		}
	}
}
