/*
 * Builds a Story from the bytes of a JSON object, mapping pub_date to updated and description to
 * summary. getString throws JSONException if any of the six keys is missing, so all six must be
 * present.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.parser.Story;

import org.json.JSONException;
import org.json.JSONObject;

final class ArticleJsonReader {
    public static Story parse(byte[] buffer) throws JSONException {
        Story story = new Story();
        String jsonString = new String(buffer);
        JSONObject jsonRoot = new JSONObject(jsonString);
        story.setTitle(jsonRoot.getString("title"));
        story.setAuthor(jsonRoot.getString("author"));
        story.setUpdated(jsonRoot.getString("pub_date"));
        story.setLink(jsonRoot.getString("link"));
        story.setContent(jsonRoot.getString("content"));
        story.setSummary(jsonRoot.getString("description"));
        return story;
    }
}
