/*
 * Keeps one process-wide map from image URL to the local file that holds it; the map is created on
 * first put or get, and init empties it.
 */
package com.prisatro.android.rss.image;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileCache {
    private static Map files = null;

    public static void put(String url, File f) {
        if (files == null) init();

        files.put(url, f);
    }

    public static File get(String url) {
        if (files == null) init();

        return (File) files.get(url);
    }

    public static void init() {
        files = new HashMap();
    }
}
