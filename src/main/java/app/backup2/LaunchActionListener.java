/*
 * Handles a preference selection on the given TtsSettingsFragment by passing that fragment's
 * activity to AppSupport.offerPro, and reports the selection as handled.
 */
package app.backup2;

import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceSelectionListener;

public class LaunchActionListener implements PreferenceSelectionListener
{
    public final TtsSettingsFragment fragment;

    public LaunchActionListener(TtsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceSelected(Preference preference) {
        androidx.appcompat.widget.AppSupport.offerPro(this.fragment.getActivity());
        return true;
    }
}
