// Stand-in for android.support.wearable.view.WearableListView of the Wearable Support Library
// (com.google.android.support:wearable), which is not served. Only the members the watch app calls,
// built on androidx RecyclerView.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose rows can react to being the one nearest the middle of the list
 * (OnCenterProximityListener). A tap on a row goes to the ClickListener.
 */
public class WearableListView extends RecyclerView
{
    public interface ClickListener
    {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public interface OnCenterProximityListener
    {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder>
    {
    }

    private ClickListener clickListener;

    public WearableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setClickListener(ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public void onChildAttachedToWindow(View child)
    {
        super.onChildAttachedToWindow(child);
        // onTopEmptyRegionClick is never called here; the library's list calls it for taps above
        // the first row.
        child.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (clickListener != null)
                    clickListener.onClick((ViewHolder) getChildViewHolder(view));
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        notifyCenter();
    }

    @Override
    public void onScrolled(int dx, int dy)
    {
        super.onScrolled(dx, dy);
        notifyCenter();
    }

    /** Tells each row that listens whether it is the one nearest the list's vertical middle. */
    private void notifyCenter()
    {
        int middle = getHeight() / 2;
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (nearest == null || Math.abs((child.getTop() + child.getBottom()) / 2 - middle)
                    < Math.abs((nearest.getTop() + nearest.getBottom()) / 2 - middle))
                nearest = child;
        }
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child instanceof OnCenterProximityListener)
            {
                if (child == nearest)
                    ((OnCenterProximityListener) child).onCenterPosition(false);
                else
                    ((OnCenterProximityListener) child).onNonCenterPosition(false);
            }
        }
    }
}
