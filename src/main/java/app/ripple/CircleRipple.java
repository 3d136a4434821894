/*
 * Circular ripple drawn with two bitmaps that all instances share through soft references: a
 * shadow image and an alpha-only mask. Each draw puts the shadow on the canvas, then paints the
 * fill and the highlight circle into an offscreen layer. It then erases through that layer with
 * the mask using DST_OUT before merging the layer back.
 */
package app.ripple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import dialog.Drawables;

import java.lang.ref.SoftReference;

public class CircleRipple extends RippleBase
{
	/**
	 * Soft references let the garbage collector reclaim the bitmaps under memory pressure; the
	 * next constructor then decodes them again.
	 */
	public static SoftReference<Bitmap> sharedMask;
	public static SoftReference<Bitmap> sharedShadow;
	public final Paint bitmapPaint;
	public Bitmap maskBitmap;
	public Bitmap shadowBitmap;
	public final Paint clearPaint;

	public CircleRipple(Context context)
	{
		// Passing -1 as the background resource makes attach skip loading a nine-patch.
		super(context, -1);
		enterSpeed = util.Dimensions.dpToPx(2, this.context);
		exitSpeed = util.Dimensions.dpToPx(4, this.context);

		if(sharedMask == null || sharedMask.get() == null)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ALPHA_8;
			maskBitmap = BitmapFactory.decodeResource(context.getResources(), Drawables.ripple_circle_mask, options);
			sharedMask = new SoftReference<>(maskBitmap);
		} else
		{
			maskBitmap = sharedMask.get();
		}

		if(sharedShadow == null || sharedShadow.get() == null)
		{
			shadowBitmap = BitmapFactory.decodeResource(context.getResources(), Drawables.ripple_circle_shadow);
			sharedShadow = new SoftReference<>(shadowBitmap);
		} else
		{
			shadowBitmap = sharedShadow.get();
		}

		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);

		clearPaint = new Paint();
		clearPaint.setFilterBitmap(true);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	@Override
	public void reset()
	{
		super.reset();
		// After reset both bitmaps are null, so draw returns at once.
		shadowBitmap = null;
		maskBitmap = null;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if(shadowBitmap == null || maskBitmap == null)
		{
			return;
		}

		if(!animating && showShadow)
		{
			canvas.drawBitmap(shadowBitmap, null, bounds, bitmapPaint);
		}
		// The layer confines the DST_OUT erase to the ripple content instead of everything already
		// drawn underneath.
		int saveCount = canvas.saveLayer(0, 0, bounds.width(), bounds.height(), null, Canvas.ALL_SAVE_FLAG);
		if(!animating)
		{
			canvas.drawRect(0, 0, bounds.width(), bounds.height(), paint);
		} else if(radius > 0)
		{
			canvas.drawRect(0, 0, bounds.width(), bounds.height(), paint);
		}
		if(centerX != -1 && centerY != -1)
		{
			canvas.drawCircle(centerX, centerY, radius, highlightPaint);
		}
		canvas.drawBitmap(maskBitmap, null, bounds, clearPaint);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void setBounds(Rect bounds)
	{
		this.bounds = bounds;
	}

	/**
	 * True once the circle reaches every edge along the axes; for example, bounds 100 by 100 with
	 * center (50, 50) count as filled at radius 50.
	 */
	@Override
	public boolean isFilled()
	{
		int w = bounds.width();
		int h = bounds.height();

		return centerX - radius <= 0 && centerX + radius >= w && centerY - radius <= 0 && centerY + radius >= h;

	}
}
