package app.reminders.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class TtsSettingsPagerAdapter extends FragmentStateAdapter {
    public TtsSettingsPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * The page count is fixed, so the pager always has exactly three pages.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * The editor's pages, in the order of its tab names: the workout's times, the weekday
     * reminders, and the voice options.
     */
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HiitSettingsFragment();
            case 1:
                return new WeekdayRemindersFragment();
            default:
                return new TtsSettingsFragment();
        }
    }
}
