/*
 * Shows images in ImageViews whose tag holds the image URL. A hit in the shared in-memory LRU
 * cache is shown at once. A miss is handed to a single background ImageLoaderThread, created on
 * the first miss, which posts its result back through the handler.
 */
package com.prisatro.android.rss.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

public class ImageLoader {
    /**
     * Static, so each new ImageLoader replaces the cache that every loader and cacheBitmap share.
     */
    private static LruCache memoryCache = null;
    private ImageLoaderThread loaderThread = null;

    Handler handler = null;

    public ImageLoader(Handler handler) {
        this.handler = handler;

        // 内存缓存大小取最大可用内存（KB）的1/8
        int availableMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // A raw LruCache counts entries, not bytes, because sizeOf is not overridden. This value
        // therefore caps the number of entries: a 64 MB heap gives 65536 KB / 8 = 8192 entries.
        memoryCache = new LruCache(availableMemory / 8);

        trim();
    }

    /**
     * Keeps the first bitmap stored per URL; does nothing before any loader exists, or for a null
     * bitmap, which LruCache refuses.
     */
    public static void cacheBitmap(String bitmapUrl, Bitmap bitmap) {
        if (memoryCache != null && bitmap != null) {
            if (memoryCache.get(bitmapUrl) == null) {
                memoryCache.put(bitmapUrl, bitmap);
            }
        }
    }

    public void trim() {
        if (memoryCache != null) {
        }
    }

    public void display(ImageView view) {

        // The tag must be the URL String, and the worker compares the tag with the queued URL.
        String url = (String) view.getTag();
        Bitmap bm = (Bitmap) memoryCache.get(url);

        if (bm != null) {// 如果内存里有缓存，显示内存里的bitmap
            view.setImageBitmap(bm);
        } else {// 否则的话
            memoryCache.remove(url);
            if (loaderThread == null) {// 判断是否生成线程，只生成一个线程
                loaderThread = new ImageLoaderThread(this, view, url);
                loaderThread.start();
            } else {
                // Later misses join the running thread's queue instead of starting another thread.
                loaderThread.enqueue(view, url);
            }
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        this.trim();
        return super.clone();
    }
}
