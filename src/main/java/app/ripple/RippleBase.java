/*
 * Shared state and behavior for ripple shapes: fill and highlight paints, the circle's center and
 * radius, growth speeds, and touch flags that TouchRipple's frame loop reads and updates. attach
 * links the shape to its TouchRipple, loads an optional nine-patch and derives the highlight
 * color. isFilled decides when growth stops, reset2 clears a ripple without a click, and fadeOut
 * clears it and posts the click.
 */
package app.ripple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

public abstract class RippleBase implements RippleDelegate
{
	public int backgroundRes;
	public Paint paint;
	public float radius = 0;
	/**
	 * A center of -1 means there is no touch point, and the highlight circle is not drawn.
	 */
	public float centerX = -1;
	public float centerY = -1;
	public Rect bounds;
	public Context context;
	public NinePatchDrawable ninePatch;
	public Rect paddingRect;
	public TouchRipple ripple;
	public Paint highlightPaint;
	public boolean pressed;
	public boolean animating = false;
	public boolean customColor;
	public float enterSpeed = 10;
	public float exitSpeed = 10;
	public boolean showShadow = true;
	public boolean centered = true;

	public boolean active = false;

	public RippleBase(Context context, int backgroundRes)
	{
		this.context = context;
		this.backgroundRes = backgroundRes;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF0E94C4);
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
	}

	@Override
	public void reset()
	{
		ripple = null;
	}

	@Override
	public void attach(TouchRipple ripple)
	{
		this.ripple = ripple;
		paddingRect = new Rect();
		if(backgroundRes != -1)
		{
			ninePatch = (NinePatchDrawable) ripple.context.getResources().getDrawable(backgroundRes);
			ninePatch.setFilterBitmap(true);
			ninePatch.getPadding(paddingRect);
		}

		if(!customColor)
		{
			// Highlight is the base color darkened by 30 per channel
			int color = paint.getColor();
			int green = color >> 8 & 0xff;
			int blue = color >> 0 & 0xff;
			int red = (color >> 16 & 0xff) - 30;
			green -= 30;
			blue -= 30;
			// The default 0xFF0E94C4 has red 14, green 148 and blue 196, which gives red clamped
			// to 0, green 118 and blue 166.
			highlightPaint.setColor(Color.rgb(red < 0 ? 0 : red, green < 0 ? 0 : green, blue >= 0 ? blue : 0));
		}
	}

	/**
	 * Bounds of 400 by 100 with center (200, 50) give maxW 210 and maxH 60. The ripple counts as
	 * filled at radius 210 when not pressed, and as soon as the radius passes 120 when pressed.
	 */
	public boolean isFilled()
	{
		float maxW = Math.max(centerX, bounds.width() - centerX) + 10;
		float maxH = Math.max(centerY, bounds.height() - centerY) + 10;

		if(pressed && radius > Math.min(maxW, maxH) * 2)
			return true;

		if(radius >= maxW && radius >= maxH)
			return true;

		return false;
	}

	public void reset2()
	{
		if(ripple == null)
			return;

		paint.setAlpha(0xff);
		radius = 0;
		centerX = -1;
		centerY = -1;

		ripple.invalidateSelf();
	}

	public void fadeOut()
	{
		if(ripple == null)
			return;

		paint.setAlpha(0xff);
		radius = 0;
		centerX = -1;
		centerY = -1;

		final TouchRipple ripple = this.ripple;
		ripple.invalidateSelf();
		// Setting longPressed before posting the click stops a second fadeOut, or an earlier
		// consumed long press, from clicking again.
		if(!ripple.longPressed)
		{
			ripple.longPressed = true;
			ripple.performClickLater();
		}
	}
}
