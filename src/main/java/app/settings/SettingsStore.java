/*
 * Abstract settings store built on SoundPrefs. Subclasses supply boolean and int reads by key,
 * plus a boolean write. The constructor sets the inherited initialized flag only after the parent
 * constructor has run.
 */
package app.settings;

import android.content.Context;

import app.appwall.model.SoundPrefs;

public abstract class SettingsStore extends SoundPrefs {

    public SettingsStore(Context context) {
        super(context);
        initialized = true;
    }

    public abstract boolean getBoolean(String key);

    public abstract int getInt(String key);

    public abstract void putBoolean2(String key, boolean value);

}
