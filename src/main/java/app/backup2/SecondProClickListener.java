package app.backup2;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

/**
 * Set only on locked second-list entries, index 1 and up, when the pro flag is off. It passes the
 * click to AppSupport.offerPro.
 */
public class SecondProClickListener implements PreferenceSelectionListener {
    public final SoundSettingsFragment fragment;

    public SecondProClickListener(SoundSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceSelected(Preference preference) {
        androidx.appcompat.widget.AppSupport.offerPro(fragment.getActivity());
        return true;
    }
}
