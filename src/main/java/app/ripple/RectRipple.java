/*
 * Rectangular ripple with an optional nine-patch shadow. setBounds derives contentRect, inset by
 * the nine-patch padding when the shadow is shown. draw fills that rectangle, square or rounded,
 * then draws the highlight circle clipped to it. attach must run before setBounds, because it
 * loads the nine-patch and the padding that setBounds reads.
 */
package app.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import dialog.Drawables;

public class RectRipple extends RippleBase
{
    public boolean roundCorners;
    public int cornerRadius;
    public RectF contentRect;
	public Path clipPath;

    public RectRipple(Context context)
    {
        super(context, Drawables.ripple_shadow_rectangle);
        cornerRadius = util.Dimensions.dpToPx(2, this.context);
        enterSpeed = util.Dimensions.dpToPx(3, this.context);
        exitSpeed = util.Dimensions.dpToPx(4, this.context);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // When idle, the shadow and fill are drawn; while animating, the fill appears only once
        // the radius has grown past zero.
        if(!animating)
        {
            if(showShadow)
            {
                ninePatch.draw(canvas);
            }
            if(roundCorners)
            {
                canvas.drawRoundRect(contentRect,cornerRadius, cornerRadius, paint);
            }
            else
            {
                canvas.drawRect(contentRect, paint);
            }
        }
        else
        {
            if(radius > 0)
            {
                if(roundCorners)
                {
                    canvas.drawRoundRect(contentRect,cornerRadius, cornerRadius, paint);
                }
                else
                {
                    canvas.drawRect(contentRect, paint);
                }
            }
        }
        if(centerX != -1 && centerY != -1)
        {
            // save and restore keep the clip from affecting later drawing on the canvas.
            canvas.save();
            if(roundCorners)
            {
				int rx = 5;
				// The path is created once and rewound on later draws rather than allocated every
				// frame.
				if(clipPath == null)
				{
					clipPath = new Path();
				}
				else
                {
                    clipPath.rewind();
                }
                clipPath.addRoundRect(contentRect, rx, rx, Path.Direction.CW);
                canvas.clipPath(clipPath, Region.Op.INTERSECT);
            }
			else
            {
                canvas.clipRect(contentRect);
            }
            canvas.drawCircle(centerX, centerY, radius, highlightPaint);
            canvas.restore();
        }
    }

    @Override
    public void setBounds(Rect bounds)
    {
        this.bounds = bounds;
        ninePatch.setBounds(bounds);

        if(showShadow)
        {
            // Bounds of 200 by 100 with padding 4 on each side give (4, 4, 196, 96); the rectangle
            // uses coordinates relative to the bounds origin.
            contentRect = new RectF(paddingRect.left, paddingRect.top, bounds.width() - paddingRect.right, bounds.height() - paddingRect.bottom);
        }
        else
        {
            contentRect = new RectF(0, 0, bounds.width(), bounds.height());
        }
    }

    @Override
    public void attach(TouchRipple ripple)
    {
        // Switches the view to a software layer so the clip path is rendered by the software
        // canvas.
        super.attach(ripple);
        if(ripple.view != null)
        {
            ripple.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
