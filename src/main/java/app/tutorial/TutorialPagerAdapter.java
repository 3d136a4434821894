/*
 * Supplies the intro tutorial's pages to a view pager as eight fragments in a fixed order.
 */
package app.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.IntroPage2;
import app.ui.IntroPage3;
import app.ui.IntroPage4;
import app.ui.IntroPage5;
import app.ui.IntroPage6;
import app.ui.IntroPage7;
import app.ui.IntroPage8;
import app.ui.StartFragment;

public class TutorialPagerAdapter extends FragmentPagerAdapter
{
    public TutorialPagerAdapter(FragmentManager supportFragmentManager)
    {
        super(supportFragmentManager);
    }

    /** The pages in order: IntroPage2 to IntroPage8, then StartFragment with the close button. */
    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0: return new IntroPage2();
            case 1: return new IntroPage3();
            case 2: return new IntroPage4();
            case 3: return new IntroPage5();
            case 4: return new IntroPage6();
            case 5: return new IntroPage7();
            case 6: return new IntroPage8();
            // Position 7, and any other unlisted position, gets StartFragment.
            default: return new StartFragment();
        }
    }

    @Override
    public int getCount()
    {
        // Must match the seven numbered cases plus the default page; raising it only adds more
        // StartFragment pages.
        return 8;
    }
}
