/*
 * A background task that downloads every story image from ContentAdapter's data source ahead of
 * display. It first empties the cache directory. Each image is then saved as a PNG named by its
 * index, registered in FileCache and put in ImageLoader's memory cache, and the adapter is asked
 * to refresh the views showing that URL. A static cancelled flag, checked before each download,
 * can stop the loop early.
 */
package com.prisatro.android.rss.image;

import android.graphics.Bitmap;
import android.util.Log;

import com.prisatro.android.rss.adapter.ContentAdapter;
import com.prisatro.android.rss.background.BackgroundTask;
import com.prisatro.android.rss.parser.Story;
import com.prisatro.android.rss.task.StorageChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImagePreloader extends BackgroundTask {
    /**
     * Static, so all preloaders share it; preload clears it when it starts.
     */
    private static boolean cancelled = false;
    private ContentAdapter listener = null;

    public ImagePreloader(ContentAdapter listener) {
        // Every FileCache entry is dropped here, and preload then deletes the files those entries
        // pointed to.
        FileCache.init();
        this.listener = listener;
        if (this.isRunning()) {
            cancelled = true;
        } else {
            cancelled = false;
        }
    }

    protected Void preload(Void... aVoid) {
        cancelled = false;
        List<Story> arts = ContentAdapter.getDataSource().getEntries();
        List<String> bitmapUrls = new ArrayList<String>();

        for (Story art : arts) {
            // Stories without an image URL are skipped.
            String bitmapUrl = art.getImageUrl();
            if (bitmapUrl != null) {
                bitmapUrls.add(bitmapUrl);
            }
        }

        // 存放的图片序号
        int which = 0;
        File cacheDir = ContentAdapter.getCacheDir();
        // Old files are deleted first so that names from an earlier run, which reuse the same
        // index numbers, do not linger.
        for (File file : cacheDir.listFiles()) {
            file.delete();
        }

        for (String bitmapUrl : bitmapUrls) {
            if (cancelled) {
                break;
            } else {
                Bitmap bm = null;
                try {
                    // 下载图片到缓存
                    URL url = new URL(bitmapUrl);
                    ImageDownloader imgLoader = new ImageDownloader();
                    bm = imgLoader.download(url);

                    // The name is the URL's index in bitmapUrls, so the third URL is written to
                    // cacheDir/2. The index advances even after a failure, which keeps each name
                    // tied to its list position.
                    String filename = cacheDir + File.separator + which;
                    FileOutputStream fos = new FileOutputStream(filename);
                    boolean flag;
                    try {
                        // PNG is lossless, so compress ignores the quality value 80.
                        flag = bm.compress(Bitmap.CompressFormat.PNG, 80, fos); // 压缩后再写入缓存
                    } finally {
                        fos.close();
                    }

                    if (bm != null) {
                        ImageLoader.cacheBitmap(bitmapUrl, bm);
                    }

                    // The file is registered and the views are refreshed only after a successful
                    // compress and after the stream is closed.
                    if (flag) {
                        FileCache.put(bitmapUrl, new File(filename));
                        listener.refreshImageViews(bitmapUrl);
                    }
                } catch (Exception e) {
                    // On any failure, image loading is switched off in the adapter if
                    // StorageChecker reports too little space for the bitmap's byte count. The URL
                    // is logged and the loop continues.
                    if (bm != null && !StorageChecker.hasEnoughSpace(cacheDir, bm.getByteCount())) {
                        ContentAdapter.setImageLoadEnabled(false);
                    }
                    Log.w("bitmapUrl", bitmapUrl);
                }
                which++;
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // This is the BackgroundTask entry point; the argument array is passed on as Void[].
        return preload((Void[]) objects);
    }
}
