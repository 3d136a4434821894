package app.reminders.ui;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

/**
 * Click handler for the ignore toggle. It does the same as TtsDataClickListener: it calls AppSupport.offerPro
 * and returns true.
 */
public class TtsInstallClickListener implements PreferenceSelectionListener {
    public final TtsSettingsFragment fragment;

    public TtsInstallClickListener(TtsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceSelected(Preference preference) {
        AppSupport.offerPro(fragment.getActivity());
        return true;
    }
}
