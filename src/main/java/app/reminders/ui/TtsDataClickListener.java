package app.reminders.ui;

import androidx.appcompat.widget.j_2;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

/**
 * Click handler for the delay picker. It passes the fragment's activity to j_2.offerPro and reports the
 * click as handled.
 */
public class TtsDataClickListener implements PreferenceSelectionListener {
    public final TtsSettingsFragment fragment;

    public TtsDataClickListener(TtsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceSelected(Preference preference) {
        j_2.offerPro(fragment.getActivity());
        return true;
    }
}
