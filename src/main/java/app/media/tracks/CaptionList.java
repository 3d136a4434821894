/*
 * Parses a JSON array of caption objects, each with an optional "lang" and a required "text", into
 * a list; an element that is not an object or has no text makes the constructor throw
 * JSONException.
 */
package app.media.tracks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptionList {
    public List<Caption> captions = new ArrayList<>();

    public class Caption implements Comparable {
        public String language;
        public String text;

        public Caption(JSONObject json) throws JSONException {
            // When lang is missing, language is left null rather than empty.
            language = json.optString("lang", null);
            text = json.getString("text");
        }

        @Override
        public int compareTo(Object o) {
            // The order depends only on this caption: no language gives 1 and any language gives
            // 0, whatever the other caption holds.
            Caption item = (Caption) o;
            return language == null ? 1 : 0;
        }
    }

    public CaptionList(JSONArray items) throws JSONException {
        int count = items.length();
        for (int i = 0; i < count; i++) {
            JSONObject json = items.getJSONObject(i);
            captions.add(new Caption(json));
        }
    }

    public CaptionList() {
    }
}
