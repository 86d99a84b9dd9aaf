/*
 * Saves one feed source as JSON via FeedSourceJson, under a lock on the given File instance, in
 * the format that FeedSourceFileReader reads back.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.util.FileWriter;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class FeedSourceFileWriter {
    public static void write(File f, BaseItem source) throws IOException, JSONException {
        synchronized (f) {
            byte[] buffer = FeedSourceJson.toJson(source).toString().getBytes();
            FileWriter.writeBytes(f, buffer);
        }
    }
}
