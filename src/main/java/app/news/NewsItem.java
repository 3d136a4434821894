/*
 * Parses one news entry from JSON into immutable fields and reads how often the entry has been
 * shown from shared preferences. Missing optional texts become empty strings and missing numbers
 * become 0. Missing package lists stay null.
 */
package app.news;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.errors.NewsItemException;

/**
 * One entry of {"news":[...]}: "id" and "type" are required; "title", "message", "image" and "link"
 * are texts; "includePackages"/"excludePackages" list the apps it is for or not for; "expiresAt"
 * (epoch ms) or else "maxShows" limit it; "displayType" 2 is the popup with image; "dkType" and
 * "dkId" make the address its button opens.
 */
public class NewsItem
{
    public final long id;
    public final int type;
    public final String title;
    public final String message;
    public final String image;
    public final String link;
    public final String[] includePackages;
    public final String[] excludePackages;
    public final long expiresAt;
    public final int maxShows;
    public final int displayType;
    public final int dkType;
    public final String dkId;

    public NewsItem(JSONObject json) throws NewsItemException
    {
        // has only checks that the key is present, so an id that is null or not a number still
        // passes, and optLong then yields 0.
        if (!json.has("id") || !json.has("type"))
            throw new NewsItemException("News item without id or type: " + json);
        id = json.optLong("id");
        type = json.optInt("type");
        title = json.optString("title", "");
        message = json.optString("message", "");
        image = json.optString("image", "");
        link = json.optString("link", "");
        includePackages = strings(json.optJSONArray("includePackages"));
        excludePackages = strings(json.optJSONArray("excludePackages"));
        expiresAt = json.optLong("expiresAt", 0);
        maxShows = json.optInt("maxShows", 0);
        displayType = json.optInt("displayType", 0);
        dkType = json.optInt("dkType", 0);
        dkId = json.optString("dkId", "");
    }

    /**
     * Returns null for a key that is absent or not an array, so callers can tell "no list" from an
     * empty list. Non-string items are converted by optString, so 5 becomes "5".
     */
    private static String[] strings(JSONArray array)
    {
        if (array == null)
            return null;
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++)
            strings[i] = array.optString(i);
        return strings;
    }

    /** How many times this item was shown, as counted in prefs "cxnews" under "st_" + id. */
    public int getShownCount(Context context)
    {
        // Only reads the count. An item never shown gives 0. The count is stored per id, so two
        // items with the same id share one count.
        return context.getSharedPreferences("cxnews", Context.MODE_PRIVATE).getInt("st_" + id, 0);
    }
}
