/*
 * Parses the top-level app configuration from JSON. It reads the required imagesPath string, then
 * builds one AppGroup for each element of the required groups array, in order, and each group
 * holds a back-reference to this config.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig
{
    public AppConfig(JSONObject jsonObject) throws JSONException
    {
        imagesPath = jsonObject.getString("imagesPath");
        JSONArray groupsJsonArray = jsonObject.getJSONArray("groups");

        for(int i=0; i<groupsJsonArray.length(); i++)
        {
            JSONObject groupJsonObject = groupsJsonArray.getJSONObject(i);
            AppGroup group = new AppGroup(groupJsonObject, this);
            groups.add(group);
        }

    }

    public String imagesPath = "images";
    public List<AppGroup> groups = new ArrayList<AppGroup>();
}
