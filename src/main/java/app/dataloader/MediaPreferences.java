/*
 * SettingsStore over the "bl" preferences that tells MediaLoadTask where each sound comes from. A
 * per-key boolean stored with the "_bm" suffix chooses the bundled raw resource, and getInt maps
 * each key to a fixed raw resource id. getInstance reuses one shared instance, but builds a new
 * one whenever the existing instance reports that it is not initialized.
 */
package app.dataloader;

import android.content.Context;

import app.res.RawIds;
import app.settings.SettingsStore;

public class MediaPreferences extends SettingsStore
{
    public static MediaPreferences instance;

    public MediaPreferences(Context context)
    {
        super(context);
    }

    public static MediaPreferences getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new MediaPreferences(context);
        }
        else
        {
            if (!instance.initialized)
            {
                instance = new MediaPreferences(context);
            }
        }
        return instance;
    }

    @Override public String getPrefsName(){
        return "bl";
    }

    @Override public boolean getBoolean(String key)
    {
        // Defaults to true, so a key with no stored choice counts as using its bundled sound.
        return prefs.getBoolean(key + "_bm", true);
    }

    @Override public void putBoolean2(String key, boolean value){
        // commit writes synchronously, so the choice is saved before this returns.
        prefs.edit().putBoolean(key + "_bm", value).commit();
    }

    @Override public String getKeySuffix(){return "bn"; }

    /**
     * Ignores stored values and maps keys by fixed comparisons. Several keys share a resource; for
     * example, "d", "f", "af" and "ec" all give RawIds.hoch_nzluz. Any key not listed gets
     * RawIds.hoch.
     */
    @Override public int getInt(String key)
    {
        if ("bs".equals(key)) return RawIds.zsac;
        if ("bu".equals(key) || "dd".equals(key)) return RawIds.lbmfqnlfc;
        if ("bt".equals(key)) return RawIds.hochzuueaguwou;
        if ("bw".equals(key)) return RawIds.pelydfheli;
        if ("bi".equals(key)) return RawIds.snzwbvhh;
        if ("d".equals(key) || "f".equals(key)) return RawIds.hoch_nzluz;
        if ("e".equals(key) || "g".equals(key)) return RawIds.serwajkrfzmfeyo2;
        if ("af".equals(key)) return RawIds.hoch_nzluz;
        if ("ag".equals(key)) return RawIds.serwajkrfzmfeyo2;
        if ("ec".equals(key)) return RawIds.hoch_nzluz;
        if ("eb".equals(key)) return RawIds.serwajkrfzmfeyo2;
        if ("h".equals(key)) return RawIds.xodwoyh_ocumtsz_pycvbmkrf;
        if ("i".equals(key)) return RawIds.sypkb_vrk;

        return RawIds.hoch;
    }


}
