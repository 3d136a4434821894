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
}
