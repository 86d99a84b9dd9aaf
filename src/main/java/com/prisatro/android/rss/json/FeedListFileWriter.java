/*
 * Writes a list of feed items to a JSON file as a root object with a single key whose value is an
 * array of FeedSourceJson objects. One overload converts LeadData entries to Article items and
 * uses the feed title as the key. The other writes the given items under the given key.
 * ItemListReader reads this layout back.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.lead.FeedEntry;
import com.prisatro.android.rss.lead.LeadData;
import com.prisatro.android.rss.parser.Article;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.util.FileWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListFileWriter {
    public static void write(File f, LeadData feed) throws IOException {

        // Locking on the File object orders this write against readers in this package that lock
        // the same instance.
        synchronized (f) {
            try {
                ArrayList<FeedEntry> stores = feed.getItems();

                JSONObject root = new JSONObject();
                JSONArray array = new JSONArray();

                for (FeedEntry store : stores) {
                    BaseItem story = new Article(store);
                    JSONObject item = FeedSourceJson.toJson(story);
                    array.put(item);
                }

                // A null title gives the key "", so a reader must ask for "" to find the array.
                String key = FeedSourceJson.nullToEmpty(feed.getTitle());
                root.put(key, array);

                // A JSONException from any item skips this line and is swallowed, which leaves the
                // file as it was.
                FileWriter.writeBytes(f, root.toString().getBytes());
            } catch (JSONException e) {
            }
        }
    }

    public static void write(File f, String key, ArrayList<BaseItem> feed) throws IOException {

        synchronized (f) {
            try {
                JSONObject root = new JSONObject();
                JSONArray array = new JSONArray();

                for (BaseItem story : feed) {
                    JSONObject item = FeedSourceJson.toJson(story);
                    array.put(item);
                }

                // Unlike the other overload, this one uses the caller's key unchanged, so a null
                // key reaches JSONObject.put as given.
                root.put(key, array);

                FileWriter.writeBytes(f, root.toString().getBytes());
            } catch (JSONException e) {
            }
        }
    }
}
