/*
 * Parses one feed-source JSON object back into a BaseItem, the inverse of FeedSourceJson.toJson:
 * icon goes into summary and icon_url into content. All four keys must exist, or getString throws
 * JSONException.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.parser.BaseItem;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedSourceJsonReader {
    public static BaseItem parse(byte[] buffer) throws JSONException {
        String jsonString = new String(buffer);
        BaseItem source = new BaseItem();
        JSONObject jsonObject = new JSONObject(jsonString);
        source.setTitle(jsonObject.getString("title"));
        source.setUrl(jsonObject.getString("url"));
        source.setSummary(jsonObject.getString("icon"));
        source.setContent(jsonObject.getString("icon_url"));
        return source;
    }
}
