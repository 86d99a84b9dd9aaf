/*
 * Reads one feed source from a JSON file through FeedSourceJsonReader, locking on the File
 * instance so the read does not overlap a writer holding it.
 */
package com.prisatro.android.rss.json;

import com.prisatro.android.rss.util.FileUtil;
import com.prisatro.android.rss.parser.BaseItem;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class FeedSourceFileReader {
    public static BaseItem read(File f) throws IOException, JSONException {
        synchronized (f) {
            return FeedSourceJsonReader.parse(FileUtil.readBytes(f));
        }
    }
}
