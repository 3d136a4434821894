// Stand-in for android.support.wearable.view.GridViewPager of the Wearable Support Library
// (com.google.android.support:wearable), which is not served. Only the members the watch app calls.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Shows the pages of a GridPagerAdapter; a new adapter starts on its first page (row 0, column 0). */
public class GridViewPager extends FrameLayout
{
    private GridPagerAdapter adapter;
    private Object currentPage;

    public GridViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (getId() == View.NO_ID)
            setId(View.generateViewId());
    }

    public void setAdapter(GridPagerAdapter adapter)
    {
        if (this.adapter != null && currentPage != null)
            this.adapter.destroyItem(this, 0, 0, currentPage);
        this.adapter = adapter;
        currentPage = null;
        // Only page (0, 0) is ever shown; unlike the library's pager, this one cannot be swiped to
        // other pages.
        if (adapter != null && adapter.getRowCount() > 0 && adapter.getColumnCount(0) > 0)
            currentPage = adapter.instantiateItem(this, 0, 0);
    }

    public GridPagerAdapter getAdapter()
    {
        return adapter;
    }
}
