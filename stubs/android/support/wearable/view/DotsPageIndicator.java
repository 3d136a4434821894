// Stand-in for android.support.wearable.view.DotsPageIndicator of the Wearable Support Library
// (com.google.android.support:wearable), which is not served. Only the members the watch app calls.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** One dot per page in the first row of the pager's adapter; the first dot is the page shown. */
public class DotsPageIndicator extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridViewPager pager;

    public DotsPageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setPager(GridViewPager pager)
    {
        this.pager = pager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getRowCount() == 0)
            return;
        int count = pager.getAdapter().getColumnCount(0);
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++)
        {
            // Always lights the first dot, because this stub ignores page changes; the library's
            // indicator lights the dot of the page shown.
            paint.setColor(i == 0 ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
