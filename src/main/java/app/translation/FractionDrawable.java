/*
 * Draws a translucent filled bar across the left part of its bounds. The bar's width is a fraction
 * of the bounds width, and that fraction is fixed at construction.
 */
package app.translation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class FractionDrawable extends Drawable
{
    public Rect bounds;
    public float fraction;
    public Paint paint;

    public FractionDrawable(float fraction)
    {
        this.fraction = fraction;
        paint = new Paint();
        paint.setColor(0xFF005CA8);
        // Alpha 80 out of 255, applied on top of the blue color set above.
        paint.setAlpha(80);

        Paint borderPaint = new Paint();
        borderPaint.setColor(0xFF505050);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // For example, bounds 200 wide with fraction 0.35 fill x from 0 to 70. The bar starts at
        // the canvas origin, not at bounds.left and bounds.top. bounds stays null until
        // onBoundsChange runs, so setBounds must happen before draw.
        canvas.drawRect(0, 0, bounds.width() * fraction, bounds.height(), paint);
    }

    @Override
    public void onBoundsChange(Rect bounds)
    {
        this.bounds = bounds;
    }

    /**
     * Alpha and color filters are ignored, and the reported opacity is UNKNOWN.
     */
    @Override
    public void setAlpha(int alpha)
    {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {

    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.UNKNOWN;
    }
}
