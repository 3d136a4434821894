/*
 * Operations that TouchRipple forwards to a ripple shape for attaching, sizing, drawing and
 * resetting.
 */
package app.ripple;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface RippleDelegate
{
	void draw(Canvas canvas);

	void setBounds(Rect bounds);

	void attach(TouchRipple ripple);

	void reset();
}
