/*
 * Abstract store for sound URIs in a private preferences file named by the subclass. When
 * getKeySuffix is non-empty, keys get "_" plus that suffix. Reads default to the system default
 * notification URI, and writes go into an editor the caller supplies.
 */
package app.appwall.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

public abstract class SoundPrefs
{
    public SharedPreferences prefs;
    public boolean initialized;

    public SoundPrefs(Context context)
    {
        // getPrefsName is called during construction, before any subclass field initializers have
        // run.
        prefs = context.getApplicationContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }

    public String getSoundPath2(String key)
    {
        // The initialized flag must be true before reading; nothing in this class sets it.
        if (!initialized)
        {
            throw new IllegalStateException("You must initialize object before calling to getSoundPath()");
        }

        String result;
        if (TextUtils.isEmpty(getKeySuffix()))
        {
            result = prefs.getString(key, Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        }
        else
        {
            // For example, key "alarm" with suffix "2" reads "alarm_2".
            result = prefs.getString(key + "_" + getKeySuffix(), Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        }
        return result;
    }

    /**
     * Only stages the value; the caller must apply or commit the editor for it to be saved.
     */
    public void putSoundPath(SharedPreferences.Editor editor, String key, String newPath)
    {
        if (TextUtils.isEmpty(getKeySuffix()))
        {
            editor.putString(key, newPath);
        }
        else
        {
            editor.putString(key + "_" + getKeySuffix(), newPath);
        }
    }


    public abstract String getPrefsName();


    @Deprecated public abstract String getKeySuffix();
}
