package app.reminders.ui;

import androidx.appcompat.widget.AppSupport;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

/**
 * Click handler for the delay picker. It passes the fragment's activity to AppSupport.offerPro and reports the
 * click as handled.
 */
public class TtsDataClickListener implements PreferenceSelectionListener {
    public final TtsSettingsFragment fragment;

    public TtsDataClickListener(TtsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceSelected(Preference preference) {
        AppSupport.offerPro(fragment.getActivity());
        return true;
    }
}
