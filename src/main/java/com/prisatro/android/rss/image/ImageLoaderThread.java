/*
 * A background worker that drains a queue of URL-to-view requests in insertion order. For each
 * request it either decodes the FileCache file at the view's visible size or downloads the image.
 * It then stores the bitmap in ImageLoader's memory cache and posts a show or hide Runnable to the
 * owner's handler, so views change only on the UI thread. When the queue is empty, it waits on its
 * own monitor until enqueue adds work and notifies it.
 */
package com.prisatro.android.rss.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.prisatro.android.rss.adapter.ContentAdapter;
import com.prisatro.android.rss.util.BitmapLoader;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;

/* 通过继承Thread，来做异步下载任务。 */
class ImageLoaderThread extends Thread {
    final ImageLoader owner;
    private boolean idle;
    /**
     * Maps each URL to the view waiting for it, and the oldest entry is served first. Putting a
     * URL that is already queued keeps its original position but takes the newest view.
     */
    private LinkedHashMap pending = new LinkedHashMap();

    public ImageLoaderThread(ImageLoader owner, ImageView view, String url) {
        this.owner = owner;
        pending.put(url, view);
    }

    // 图片去重，也减少相关联多次请求
    // The queue changes only under this thread's lock, which the worker also holds when it takes
    // an entry and when it checks the queue once more before it parks. A view keeps one request.
    public synchronized void enqueue(ImageView view, String url) {
        pending.values().remove(view);
        pending.put(url, view);
        if (idle) {
            // 有队列添加时，就唤醒下载任务。
            notify();
        }
    }
    @Override
    public void run() {
        // The loop, and with it the thread, ends when the queue is still empty after a wait
        // returns, for example after an interrupt.
        while (pending.size() > 0) {
            idle = false;

            String url;
            ImageView view;
            synchronized (this) {
                // The entry is taken and removed under the lock, so an enqueue cannot change the
                // map in the middle of the step.
                url = (String) pending.keySet().iterator().next();
                // 把 view remove 掉
                view = (ImageView) pending.remove(url);
            }

            // 如果本地存有
            File f = FileCache.get(url);
            // The tag test skips decoding when the view has been rebound to another URL. It
            // compares references, so the tag must be the same String object that was queued.
            if (f != null && view.getTag() == url && f.exists()) {
                Rect r = new Rect();
                // The view's visible on-screen size is the target for sampled decoding, so a
                // smaller view decodes a smaller bitmap.
                view.getGlobalVisibleRect(r);
                try {
                    Bitmap bm = BitmapLoader.decodeSampledBitmap(f.getPath(),
                            r.width(), r.height());
                    ImageLoader.cacheBitmap(url, bm);
                    // A null bitmap from decoding, or a view rebound during decoding, means
                    // nothing is posted.
                    if (url == view.getTag() && bm != null) {
                        owner.handler.post(new ShowBitmapTask(this, view, bm));
                    }
                } catch (IOException e) {
                    owner.handler.post(new HideViewOnLocalError(this, view));
                }
            } else if ((view.getTag() == url && !ContentAdapter.isImageLoadEnabled()) || (f == null || !f.exists())) {
                // 如果本地没有，则 下载
                try {
                    // This branch runs when no usable local file exists, or when the view still
                    // wants this URL and ContentAdapter has image loading turned off. A file that
                    // exists for a view rebound to another URL leads to no work at all.
                    Bitmap bm = new ImageDownloader().download(new URL(url));
                    ImageLoader.cacheBitmap(url, bm);
                    if (url == view.getTag()) {
                        owner.handler.post(new ShowDownloadedBitmapTask(this, view, bm));
                    }
                } catch (MalformedURLException e) {
                    // A malformed URL and a failed download both hide the view, but through
                    // separate Runnables.
                    owner.handler.post(new HideViewOnBadUrl(this, view));
                } catch (IOException e) {
                    owner.handler.post(new HideViewOnLoadError(this, view));
                }
            }

            if (pending.isEmpty()) {
                try {
                    // The flag is set before the lock is taken, so an enqueue arriving now sees
                    // idle and calls notify. An InterruptedException only resumes the loop.
                    idle = true;
                    // 空闲时，就无限期 Wait
                    synchronized (this) {
                        if (pending.isEmpty())
                            wait();
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
