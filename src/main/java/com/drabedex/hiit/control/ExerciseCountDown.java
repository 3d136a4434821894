/*
 * Draws a circular countdown dial from four layers: a background image, then a progress image
 * clipped to a pie slice whose angle grows with position/maxPosition, then a needle bitmap turned
 * by the same angle, then the current and total times as centred text. setProgress stores both
 * values and invalidates, and draw reads them on the next frame. The three images are loaded in
 * the constructor and again on attach, and released on detach, so drawing relies on the view being
 * attached. The view always measures itself to the background's intrinsic size.
 */
package com.drabedex.hiit.control;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.drabedex.common.time.TimeFormatter;
import com.drabedex.hiit.core.ColorResources;
import com.drabedex.hiit.core.DrawableResources;

public class ExerciseCountDown extends View
{
	private int position;
	private int maxPosition;
	private Drawable background;
	private Drawable progressDrawable;
	private Paint     bitmapPaint    = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Bitmap    needleBitmap;
	private Paint textPaint;
	private Paint smallTextPaint;

	private int color;
	/**
	 * Multiplier on every angle derived from progress; at 1, a position equal to maxPosition maps
	 * to one full 360-degree turn.
	 */
	private int angleScale = 1;

	public ExerciseCountDown(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private ExerciseCountDown(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		color = context.getResources().getColor(ColorResources.countdown_text);
		bitmapPaint.setColor(color);
		loadDrawables();

		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		float timeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm);
		float timeSmallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, dm);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(timeTextSize);
		textPaint.setColor(color);
		textPaint.setTextAlign(Paint.Align.CENTER);

		try {
			textPaint.setTypeface(com.drabedex.common.ui.text.fonts.PrimaryTypeface.get(context));
		} catch (Exception e) { }

		// Copying textPaint carries over the colour, centre alignment and anti-aliasing, so only
		// the size is changed below.
		smallTextPaint = new Paint(textPaint);
		smallTextPaint.setTextSize(timeSmallTextSize);

		try {
			smallTextPaint.setTypeface(com.drabedex.common.ui.text.fonts.PrimaryTypeface.get(context));
		} catch (Exception e) { }

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// clipPath needs software rendering
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Values are stored as given, and draw uses the ratio position/max, so position 30 of max 120
	 * gives a 90-degree slice and needle angle.
	 */
	public final void setProgress(int position, int max) {
		this.position = position;
		this.maxPosition = max;
		invalidate();
	}

	public int getPosition(){
		return position;
	}

	public int getMaxPosition(){
		return maxPosition;
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);

		background.draw(canvas);

		canvas.save();

		// When position equals maxPosition the clip is skipped and the whole progress image is
		// drawn.
		if(position != maxPosition)
		{
			// clip the progress drawable to a pie slice matching the current position
			Path        path = new Path();
			path.moveTo(progressDrawable.getMinimumWidth()/2f,
						progressDrawable.getMinimumHeight()/2f);


			// The slice runs from the centre up to 12 o'clock, and the arc then starts at -90
			// degrees, which is that same top point, and sweeps clockwise. For position 15 of max
			// 60 the sweep is 0.25 * 360 = 90 degrees, ending at 3 o'clock, and clipPath closes
			// the shape back to the centre.
			path.lineTo(progressDrawable.getMinimumWidth()/2f,
						0);

			path.arcTo(new RectF(0,
								 0,
								 progressDrawable.getMinimumWidth(),
								 progressDrawable.getMinimumHeight()),
					   -90,
					   (position/(float)maxPosition) * 360f * angleScale);

			canvas.clipPath(path);
		}

		progressDrawable.draw(canvas);

		// Restoring drops the pie clip so the needle and text drawn below are not cut to the
		// slice.
		canvas.restore();

		// The needle turns about its own bitmap centre by the same angle as the slice and is drawn
		// at the canvas origin without translation.
		Matrix matrix = new Matrix();
		matrix.postRotate((position/(float)maxPosition) * 360f * angleScale,
						  needleBitmap.getWidth()/2f,
						  needleBitmap.getHeight()/2f);
		canvas.drawBitmap(needleBitmap, matrix, bitmapPaint);

		if (!isInEditMode())
		{
			// The baseline sits just below the vertical centre by the font descent, and the total
			// time goes one small-text size lower.
			float yPos = (getHeight() * 0.5f) + textPaint.getFontMetrics().descent;
			canvas.drawText(TimeFormatter.format(position, false),
					(getWidth() * 0.5f),
					yPos,
					textPaint);
			canvas.drawText(TimeFormatter.format(maxPosition, false),
					(getWidth() * 0.5f),
					yPos + smallTextPaint.getTextSize(),
					smallTextPaint);
		}
	}

	@Override
	protected int getSuggestedMinimumHeight()
	{
		return background.getIntrinsicHeight();
	}

	@Override
	protected int getSuggestedMinimumWidth()
	{
		return background.getIntrinsicWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measure specs are ignored, so the parent's constraints never change the size.
		int w = getSuggestedMinimumWidth();
		int h = getSuggestedMinimumHeight();
		setMeasuredDimension(w,h);
	}

	@Override
	protected void onAttachedToWindow()
	{
		String tag = com.drabedex.hiit.core.debug.DebugConfig.TAG;
		super.onAttachedToWindow();

		// Reloads whatever onDetachedFromWindow released, so a re-attached view can draw again.
		loadDrawables();
	}

	/** Loads the background, the progress drawable and the needle, each only while it is missing. */
	private void loadDrawables()
	{
		// The null checks skip images already present, so calling this from both the constructor
		// and onAttachedToWindow loads each image at most once per attach.
		if (background == null)
		{
			background = getContext().getResources().getDrawable(DrawableResources.countdown_background);
			background.setBounds(0,
								 0,
								 background.getIntrinsicWidth(),
								 background.getIntrinsicHeight());
		}

		if (progressDrawable == null)
		{
			progressDrawable = getContext().getResources().getDrawable(DrawableResources.countdown_progress);
			progressDrawable.setBounds(0,
									   0,
									   progressDrawable.getIntrinsicWidth(),
									   progressDrawable.getIntrinsicHeight());
		}

		if (needleBitmap == null)
			needleBitmap = BitmapFactory.decodeResource(getContext().getResources(),
													   DrawableResources.countdown_progress_needle);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		String tag = com.drabedex.hiit.core.debug.DebugConfig.TAG;

		super.onDetachedFromWindow();

		// Recycling frees the needle's pixel memory, and the field is nulled so loadDrawables
		// decodes a new bitmap on the next attach.
		if (needleBitmap != null)
			needleBitmap.recycle();
		needleBitmap = null;

		// Clearing callbacks stops the drawables from keeping a reference back to this view.
		if (background != null)
			background.setCallback(null);
		background = null;

		if (progressDrawable != null)
			progressDrawable.setCallback(null);
		progressDrawable = null;

		System.gc();
	}

	public String getTime()
	{
		// Gives the same two values the dial shows, joined as "current/total".
		return TimeFormatter.format(position, false) + "/" + TimeFormatter.format(maxPosition, false);
	}
}
