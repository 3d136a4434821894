/*
 * Stores integer times under a fixed set of keys in a private preferences file, capping every
 * write at 60000. getRoundedTime adds pendingOffset to keys not listed in unsyncedKeys, rounds up
 * to a multiple of 250 and caps the result again.
 */
package app.appwall.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public abstract class TimedPrefs
{
    public SharedPreferences prefs;
    public List<String>      unsyncedKeys;
    /**
     * Added to each nonzero stored time, unless that key is in unsyncedKeys.
     */
    public int pendingOffset = 0;
    public String[] keys;

    public TimedPrefs(String[] keys, Context context)
    {
        this.keys = keys;
        unsyncedKeys = new ArrayList<>();
        prefs = context.getApplicationContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
    }


    /**
     * Values above 60000 become 60000; smaller values, negatives included, come back unchanged.
     */
    public final int clampTime(int time)
    {
        if (time > 60000)
        {
            time = 60000;
        }

        if (time == 0)
        {
            return 0;
        }
        return time;
    }

    public final void resetAll()
    {
        SharedPreferences.Editor editor = prefs.edit();

        for (String key : keys)
        {
            editor.putInt(key, clampTime(0));
        }
        // apply saves asynchronously, so the reset isn't on disk when this method returns.
        editor.apply();
    }
    public final int getRoundedTime(String key)
    {
        // A stored 0, or a missing key, returns 0 without the offset added.
        int time = prefs.getInt(key, 0);
        int result;

        if (time == 0)
        {
            result = 0;
        }
        else
        {
            if (!unsyncedKeys.contains(key))
            {
                time += pendingOffset;
            }
            // Round up to the next multiple of 250.
            if (time % 250 != 0)
            {
                time += 250 - (time % 250);
            }
            result = clampTime(time);
        }

        return result;
    }
    public final void setTime(String key, int time)
    {
        prefs.edit().putInt(key, clampTime(time)).apply();
    }

    public abstract String getPrefsName();
}
