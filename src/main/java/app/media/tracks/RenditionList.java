/*
 * Parses a JSON array of media renditions into a list that can be sorted by width. Each one has a
 * required "url", an optional "width" (0 when missing) and an optional "lang" (null when missing).
 */
package app.media.tracks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenditionList {

    public List<MediaRendition> entries = new ArrayList<>();

    public class MediaRendition implements Comparable {
        public String language;
        public int width;
        public String url;

        public MediaRendition(JSONObject json) throws JSONException {
            width = json.optInt("width", 0);
            language = json.optString("lang", null);
            url = json.getString("url");
        }

        @Override
        public int compareTo(Object o) {
            MediaRendition item = (MediaRendition) o;
            // Narrower entries come first: 480 against 720 gives -1, and 720 against 480 gives 1.
            // At equal widths the result is -1 when this entry has a language and 1 when it has
            // none; 0 is never returned.
            return (this.width == item.width ? this.language != null : this.width <= item.width) ? -1 : 1;
        }

        @Override
        public String toString() {
            return "Entry{" +
                    "width=" + width +
                    ", lang='" + language + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Elements keep their array order; an element that is not an object or has no url throws
     * JSONException.
     */
    public RenditionList(JSONArray items) throws JSONException {
        int count = items.length();
        for (int i = 0; i < count; i++) {
            JSONObject json = items.getJSONObject(i);
            entries.add(new MediaRendition(json));
        }
    }

    public RenditionList() {
    }
}
