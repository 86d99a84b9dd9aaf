/*
 * Turns a Story into the JSON object that ArticleJsonReader reads back, using the same six keys,
 * including description.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.parser.Story;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json格式参考：
 * {
 * "title":"标题",
 * "author":"作者",
 * "pub_date":"发布时间",
 * "link":"链接地址",
 * "content":"内容，可以为空"
 * ...
 * }
 */
final class ArticleJsonWriter {
    public static JSONObject toJson(Story art) throws JSONException {
        JSONObject artJson = new JSONObject();
        // Null fields become empty strings, so every key is always written and the reader's
        // getString calls succeed. As a result, a null title reads back as "".
        artJson.put("title", FeedSourceJson.nullToEmpty(art.getTitle()));
        artJson.put("author", FeedSourceJson.nullToEmpty(art.getAuthor()));
        artJson.put("pub_date", FeedSourceJson.nullToEmpty(art.getUpdated()));
        artJson.put("link", FeedSourceJson.nullToEmpty(art.getLink()));
        artJson.put("content", FeedSourceJson.nullToEmpty(art.getContent()));
        artJson.put("description", FeedSourceJson.nullToEmpty(art.getSummary()));
        return artJson;
    }
}
