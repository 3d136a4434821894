/*
 * Gives the base EULA dialog fragment an AttentionPreference as its EulaPreferences, creating a
 * new one on every call.
 */
package u3;

import app.eula2.EulaDialogFragment;
import app.eula2.EulaPreferences;
import app.settings3.AttentionPreference;

/**
 * The launcher's EULA dialog, read and stored through AttentionPreference.
 */
public class EulaDialog extends EulaDialogFragment {
    @Override
    public EulaPreferences createEulaPreferences() {
        return new AttentionPreference();
    }
}
