/*
 * Parses a JSON object whose "news" array holds one object per item into NewsItem instances, in
 * array order. An item whose constructor throws NewsItemException is printed and skipped. Any
 * other failure, such as malformed JSON or a missing "news" key, ends the whole parse wrapped in
 * NewsException.
 */
package app.news2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.errors.NewsException;
import app.errors.NewsItemException;
import app.news.NewsItem;

public class NewsParser {

    public static List<NewsItem> parseNews(String source) throws NewsException {
        ArrayList<NewsItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(source).getJSONArray("news");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                try {
                    items.add(new NewsItem(object));
                } catch (NewsItemException e) {
                    e.printStackTrace();
                }
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            throw new NewsException(e);
        }
    }

}
