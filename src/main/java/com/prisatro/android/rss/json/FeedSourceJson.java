/*
 * Converts a BaseItem feed source to JSON. The icon file name travels in the item's summary field
 * and the icon URL in its content field, so readers must map them back the same way.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.parser.BaseItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed源Json格式：
 * {"title":"标题", "url":"http://www.example.com/1.xml", "icon":"example.png",
 * "icon_url":"http://www.example.com/example.png"}
 */
public final class FeedSourceJson {
    public static JSONObject toJson(BaseItem feed) throws JSONException {
        JSONObject feedJson = new
                JSONObject();
        feedJson.put("title", nullToEmpty(feed.getTitle()));
        feedJson.put("url", nullToEmpty(feed.getUrl()));
        feedJson.put("icon", nullToEmpty(feed.getSummary())); // 图标文件名
        feedJson.put("icon_url", nullToEmpty(feed.getContent())); // 图标链接地址
        return feedJson;
    }

    /**
     * Returns "" for null. An empty input also yields "", so null is the only input that actually
     * changes.
     */
    public static String nullToEmpty(String str) {
        if (str == null || str.isEmpty()) {
            str = "";
        }
        return str;
    }
}
