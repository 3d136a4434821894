// Stand-in for android.support.wearable.view.FragmentGridPagerAdapter of the Wearable Support
// Library (com.google.android.support:wearable), which is not served. Only the members the watch app
// uses.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

/** A GridPagerAdapter whose pages are fragments, added to the pager by the fragment manager. */
public abstract class FragmentGridPagerAdapter extends GridPagerAdapter
{
    private final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int column);

    @Override
    public Object instantiateItem(ViewGroup container, int row, int column)
    {
        String tag = "page:" + row + ":" + column;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null)
        {
            fragment = getFragment(row, column);
            fragmentManager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int row, int column, Object object)
    {
        fragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }
}
