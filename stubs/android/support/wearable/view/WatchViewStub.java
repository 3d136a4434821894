// Stand-in for android.support.wearable.view.WatchViewStub of the Wearable Support Library
// (com.google.android.support:wearable), which is not served. Only the members the watch app calls.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Inflates one of two layouts into itself once the screen shape is known: the layout named by the
 * attribute roundLayout on a round screen, rectLayout otherwise. The shape comes from the window
 * insets; when no insets arrive before the first measure, the screen counts as rectangular.
 */
public class WatchViewStub extends FrameLayout
{
    public interface OnLayoutInflatedListener
    {
        void onLayoutInflated(WatchViewStub stub);
    }

    private int rectLayout;
    private int roundLayout;
    private boolean inflated;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++)
        {
            if ("rectLayout".equals(attrs.getAttributeName(i)))
                rectLayout = attrs.getAttributeResourceValue(i, 0);
            else if ("roundLayout".equals(attrs.getAttributeName(i)))
                roundLayout = attrs.getAttributeResourceValue(i, 0);
        }
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener)
    {
        this.listener = listener;
        if (inflated && listener != null)
            listener.onLayoutInflated(this);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets)
    {
        inflate(insets.isRound());
        return super.onApplyWindowInsets(insets);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        inflate(false);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void inflate(boolean round)
    {
        if (inflated)
            return;
        inflated = true;
        int layout = round && roundLayout != 0 ? roundLayout : rectLayout;
        if (layout != 0)
            LayoutInflater.from(getContext()).inflate(layout, this, true);
        if (listener != null)
            listener.onLayoutInflated(this);
    }
}
