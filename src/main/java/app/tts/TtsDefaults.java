/*
 * Supplies text-to-speech setting values from the default SharedPreferences, seeding a missing key
 * from a table of built-in defaults on first read. The constructor builds that table from string
 * resources plus generated per-number entries, and their text is fixed when the object is created.
 * getValue must be called with a key that is already stored or present in the table.
 */
package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import app.helper.AppHelper;
import resources.StringIds;

public class TtsDefaults {

    /**
     * Built once in the constructor, so later edits to the stored forms do not change the
     * generated entries until a new instance is made.
     */
    public HashMap<String, String> defaults;
    public SharedPreferences prefs;

    /**
     * A missing key is written to preferences synchronously with commit before the read, so the
     * seeded value persists. A key that is neither stored nor defaulted throws
     * IllegalArgumentException. A stored key is returned without consulting the table.
     */
    public String getValue(String key, Context context)
    {
        if(!prefs.contains(key))
        {
            if(defaults.containsKey(key))
            {
                prefs.edit().putString(key, defaults.get(key)).commit();
            }
            else
            {
                throw new IllegalArgumentException("Missing default tts data for key: "+key);
            }
        }
        // Reads through the context's default preferences, the same store that prefs holds.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }


    public TtsDefaults(Context context)
    {
        HashMap<String, String> defaults = new HashMap<String, String>();
        defaults.put("h", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, context));
        defaults.put("i", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, context));
        defaults.put("d", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, context));
        defaults.put("e", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, context));
        defaults.put("f", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, context));
        defaults.put("g", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, context));
        defaults.put("ec", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context));
        defaults.put("eb", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context));
        defaults.put("af", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, context));
        defaults.put("ag", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, context));
        defaults.put("dc", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, context));
        defaults.put("bi", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, context));
        defaults.put("dg", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, context));
        defaults.put("dh", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, context));
        defaults.put("di", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, context));
        SharedPreferences pr = PreferenceManager.getDefaultSharedPreferences(context);
        // Each "dj_N" is N followed by its form: the form the user stored under the form key,
        // else the default form; for example "1" + "dg".
        defaults.put("dj_1", "1" + pr.getString("dg", defaults.get("dg")));
        defaults.put("dj_2", "2" + pr.getString("dh", defaults.get("dh")));
        defaults.put("dj_3", "3" + pr.getString("dh", defaults.get("dh")));
        defaults.put("dj_4", "4" + pr.getString("dh", defaults.get("dh")));
        // This loop covers 5 to 20, so 11 to 14 also take the "di" form, unlike 22 to 24 below.
        for(int i=5; i<=20; i++)
        {
            defaults.put("dj_"+i, i + pr.getString("di", defaults.get("di")));
        }
        for(int i=21; i<=59; i++) {
            String key=null;
            // numbers ending in 2 to 4 use the "dh" form, all others the "di" form
            if(i%10>=2 && i%10<=4)
            {
                key="dh";
            }
            else
            {
                key="di";
            }
            // For example, i equal to 23 gives "23" followed by the "dh" form, and i equal to 25
            // gives "25" followed by the "di" form.
            defaults.put("dj_" + i, i + pr.getString(key, defaults.get(key)));

        }


        for(int i=1; i<=60; i++) {
            // Plain digits, "1" through "60".
            defaults.put("df_" + i,  i + "");
        }

        String number = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context);
        String item = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context);
        // Each "%1" placeholder is replaced by the number, so for 7 both templates get "7" in its
        // place.
        for(int i=1; i<=60; i++) {
            defaults.put("ec_" + i, number.replace("%1", i + ""));
            defaults.put("eb_" + i, item.replace("%1", i + ""));
        }
        this.defaults=defaults;
        prefs= PreferenceManager.getDefaultSharedPreferences(context);
    }
}
