/*
 * Keeps a list of link strings in a JSON file shaped as {"link_list":[{"link":...},...]}. Each
 * change reads the whole file, edits the list in memory and rewrites the whole file, and a missing
 * file counts as an empty list.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.util.FileUtil;
import com.prisatro.android.rss.util.FileWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LinkListStore {
    static String linkListKey = "link_list";
    static String linkKey = "link";

    public static List readLinks(File linkListFile) throws IOException, JSONException {
        if (!linkListFile.exists()) {
            // A missing file reads as an empty list, so no separate setup is needed before addLink
            // or removeLink.
            return new ArrayList();
        } else {
            byte[] buffer = FileUtil.readBytes(linkListFile);
            List links = new ArrayList();
            String jsonString = new String(buffer);
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray(linkListKey);
            for (int i = 0; i < jsonArray.length(); i++) {
                links.add(jsonArray.getJSONObject(i).getString(linkKey));
            }
            return links;
        }
    }

    public static void addLink(File linkListFile, String link) throws IOException, JSONException {
        List links;
        if (linkListFile.exists()) {
            links = readLinks(linkListFile);
            // Duplicates are kept, so adding a link already present stores it twice: [a] plus a
            // gives [a, a].
            links.add(link);
        } else {
            links = new ArrayList();
            links.add(link);
        }

        writeLinks(linkListFile, links);
    }

    public static void writeLinks(File linkListFile, List links) throws IOException, JSONException {
        JSONObject root = new JSONObject();
        JSONArray array = new JSONArray();
        Iterator i = links.iterator();

        while (i.hasNext()) {
            String link = (String) i.next();
            JSONObject item = new JSONObject();
            item.put(linkKey, link);
            array.put(item);
        }

        root.put(linkListKey, array);
        // The file is rewritten with the whole list, so an empty list leaves {"link_list":[]}.
        FileWriter.writeBytes(linkListFile, root.toString().getBytes());
    }

    public static void removeLink(File linkListFile, String link) throws IOException, JSONException {
        // With no file there is nothing to remove, and no file is created.
        if (linkListFile.exists()) {
            List links = readLinks(linkListFile);
            // List.remove(Object) drops only the first equal entry, so [a, b, a] minus a gives [b,
            // a]. A link that is not present leaves the list unchanged, but the file is still
            // rewritten.
            links.remove(link);
            writeLinks(linkListFile, links);
        }

    }
}
