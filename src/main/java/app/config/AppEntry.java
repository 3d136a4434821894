/*
 * Holds one app entry read from a JSON object: its required id, the owning AppGroup and an
 * optional image RenditionList.
 */
package app.config;

import app.media.tracks.RenditionList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppEntry
{
    public AppEntry(JSONObject jsonObject, AppGroup group) throws JSONException
    {
        owner = group;

        id = jsonObject.getString("id");
        jsonObject.optInt("huaweiId");
        jsonObject.optString("url");

        JSONArray imageJsonArray = jsonObject.optJSONArray("image");
        // A missing image array sets image to null, replacing the empty default that the
        // no-argument constructor keeps.
        if(imageJsonArray != null)
            image = new RenditionList(imageJsonArray);
        else
            image = null;

    }

    public AppEntry()
    {

    }

    public AppGroup owner;
    public String id;
    public RenditionList image = new RenditionList();
}
