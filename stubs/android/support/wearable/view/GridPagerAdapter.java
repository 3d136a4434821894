// Stand-in for android.support.wearable.view.GridPagerAdapter of the Wearable Support Library
// (com.google.android.support:wearable), which is not served. Only the members the watch app uses.
package android.support.wearable.view;

import android.view.ViewGroup;

/** Supplies the pages of a GridViewPager: rows of pages, each row with its own column count. */
public abstract class GridPagerAdapter
{
    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Adds the page at (row, column) to the container and returns the object standing for it. */
    public abstract Object instantiateItem(ViewGroup container, int row, int column);

    public abstract void destroyItem(ViewGroup container, int row, int column, Object object);
}
