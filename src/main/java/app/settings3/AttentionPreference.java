/*
 * Reads the "attention_2" flag from the app's default SharedPreferences, returning false when it
 * has never been stored.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.eula2.EulaPreferences;

public class AttentionPreference extends EulaPreferences {
    public boolean isAttentionEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("attention_2", false);
    }
}
