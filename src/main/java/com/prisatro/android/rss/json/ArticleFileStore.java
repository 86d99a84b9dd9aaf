/*
 * Reads and writes one article as a JSON file, with ArticleJsonReader and ArticleJsonWriter
 * handling the format. Each call locks on the File object it is given, so two callers exclude each
 * other only when they share that instance, not merely the same path.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.parser.Story;
import com.prisatro.android.rss.util.FileUtil;
import com.prisatro.android.rss.util.FileWriter;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class ArticleFileStore {
    public static Story read(File f) throws IOException, JSONException {
        synchronized (f) {
            return ArticleJsonReader.parse(FileUtil.readBytes(f));
        }
    }

    public static void write(File f, Story art) throws IOException, JSONException {
        synchronized (f) {
            byte[] buffer = ArticleJsonWriter.toJson(art).toString().getBytes();
            FileWriter.writeBytes(f, buffer);
        }
    }
}
