package app.reminders.ui;

import androidx.appcompat.widget.j_2;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

/**
 * Click handler for the ignore toggle. It does the same as TtsDataClickListener: it calls j_2.offerPro
 * and returns true.
 */
public class TtsInstallClickListener implements PreferenceSelectionListener {
    public final TtsSettingsFragment fragment;

    public TtsInstallClickListener(TtsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceSelected(Preference preference) {
        j_2.offerPro(fragment.getActivity());
        return true;
    }
}
