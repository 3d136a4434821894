/*
 * Process-wide ItemListBase over the ErrorReporter tag keys, stored under the "bl" prefs name,
 * that MediaLoadTask uses to record sound durations.
 */
package app.dataloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.state.ItemListBase;
import app.reporting.ErrorReporter;

public class MediaCacheManager extends ItemListBase
{
    public static MediaCacheManager instance;

    public MediaCacheManager(Context context)
    {
        super(ErrorReporter.tags, context);
    }

    /**
     * The singleton is created once, with the first context passed in. Every call re-reads
     * pendingOffset from the "cf" string preference, which defaults to "400". A non-numeric value
     * makes parseLong throw.
     */
    public static MediaCacheManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new MediaCacheManager(context);
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        instance.pendingOffset = (int) Long.parseLong(pref.getString("cf", "400"));

        return instance;
    }

    @Override
    public String getPrefsName()
    {
        return "bl";
    }
}
