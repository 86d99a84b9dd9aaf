/*
 * Reads the array stored under the given key in a JSON file laid out as FeedListFileWriter writes
 * it, turning each element into a BaseItem.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListReader {
    public static ArrayList readItems(File f, String key) throws IOException, JSONException {
        synchronized (f) {
            ArrayList<BaseItem> list = new ArrayList<>();
            byte[] buffer = FileUtil.readBytes(f);
            String jsonString = new String(buffer);
            JSONObject root = new JSONObject(jsonString);
            // A missing key throws JSONException instead of returning an empty list.
            JSONArray array = root.getJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Each element is reserialized and parsed by FeedSourceJsonReader, so every
                // element needs all four feed-source keys, and one bad element fails the whole
                // read.
                list.add(FeedSourceJsonReader.parse(item.toString().getBytes()));
            }
            return list;
        }
    }
}
