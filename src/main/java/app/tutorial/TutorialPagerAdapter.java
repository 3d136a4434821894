package app.tutorial;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.c0_2;

public class TutorialPagerAdapter extends c0_2
{
    public TutorialPagerAdapter(FragmentManager supportFragmentManager)
    {
        super(supportFragmentManager);
    }

    @Override
    public int c()
    {
        return 8;
    }
}
