/*
 * Parses one configuration group from JSON. The required title array becomes a CaptionList, and
 * each element of the required apps array becomes an AppEntry that points back to this group;
 * hasApp then searches those entries by id.
 */
package app.config;

import app.media.tracks.CaptionList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppGroup
{
    public AppGroup(JSONObject jsonObject, AppConfig appConfig) throws JSONException
    {
        group = appConfig;

        title = new CaptionList(jsonObject.getJSONArray("title"));
        JSONArray appsJsonArray = jsonObject.getJSONArray("apps");

        for(int i=0; i<appsJsonArray.length();i++)
        {
            JSONObject appJsonObject = appsJsonArray.getJSONObject(i);
            AppEntry entry = new AppEntry(appJsonObject, this);
            apps.add(entry);
        }

    }

    public AppGroup()
    {

    }
    /**
     * Matches each entry id without regard to case; entries with a null id never match, while a
     * null argument throws NullPointerException.
     */
    public boolean hasApp(String id)
    {
        for(AppEntry appEntry: apps)
        {
            if(id.equalsIgnoreCase(appEntry.id))
                return true;
        }
        return false;
    }

    public AppConfig group;
    public CaptionList title = new CaptionList();
    public List<AppEntry> apps = new ArrayList<AppEntry>();
}
