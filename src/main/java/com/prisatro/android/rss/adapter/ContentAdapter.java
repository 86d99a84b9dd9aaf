/*
 * Binds each Story of a Feed to a list row showing title, author (falling back to the feed title),
 * preview text and an optional image. The feed, cache directory, storage flags, pending-view list
 * and handler are static, so each new adapter replaces them for every caller of the static
 * accessors. Rows with an image URL are registered as pending views. refreshImageViews later posts
 * ImageUpdater tasks through the handler, so ImageLoader redraws those views on the thread that
 * built the adapter.
 */
package com.prisatro.android.rss.adapter;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.image.FileCache;
import com.prisatro.android.rss.image.ImageLoader;
import com.prisatro.android.rss.image.ImagePreloader;
import com.prisatro.android.rss.parser.Feed;
import com.prisatro.android.rss.parser.Story;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContentAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private static Feed dataSource = null;
    private static File cacheDir = null;
    private static boolean storageReady = false;
    private static boolean imageLoadEnabled = false;
    /**
     * ImageViews that have been given an image URL. Each view appears once, and entries are never
     * removed.
     */
    private static List pendingImages = null;
    private static Handler handler = null;
    ImageLoader imageLoader = null;

    /**
     * Must run on a thread with a Looper, since both Handlers bind to it. The two flags are set
     * true only when external storage is mounted. Otherwise they keep whatever value an earlier
     * adapter left, which is false at first.
     */
    public ContentAdapter(Feed feed, Activity activity) {
        dataSource = feed;
        inflater = LayoutInflater.from(activity);
        pendingImages = new ArrayList();
        handler = new Handler();
        imageLoader = new ImageLoader(new Handler());
        cacheDir = activity.getExternalCacheDir();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ImagePreloader imagePreloader = new ImagePreloader(this);
            imagePreloader.execute(new Void[0]);
            storageReady = true;
            imageLoadEnabled = true;
        }
    }


    /**
     * Acts on the feed of the most recently built adapter and notifies no adapter, so the caller
     * must refresh the list itself.
     */
    public static void removeItem(int position) {
        dataSource.getEntries().remove(position);
    }

    public static void setImageLoadEnabled(boolean enabled) {
        imageLoadEnabled = enabled;
    }

    public static boolean isImageLoadEnabled() {
        return imageLoadEnabled;
    }

    public static Feed getDataSource() {
        return dataSource;
    }

    public static File getCacheDir() {
        return cacheDir;
    }

    public void addPendingImage(ImageView imageView) {
        if (pendingImages == null)
            pendingImages = new ArrayList();
        if (pendingImages.indexOf(imageView) < 0)
            pendingImages.add(imageView);
    }


    /**
     * Posts an ImageUpdater for each pending view whose tag passes the == test against bitmapUrl.
     * The display call then runs on the handler's thread rather than the caller's.
     */
    public void refreshImageViews(String bitmapUrl) {
        Iterator iterator = pendingImages.iterator();
        while (iterator.hasNext()) {
            ImageView imageView = (ImageView) iterator.next();
            String url = (String) imageView.getTag();
            if (url != null && bitmapUrl == url)
                handler.post(new ImageUpdater(this, imageView));
        }
    }

    @Override
    public int getCount() {
        return dataSource.getEntries().size();
    }

    /**
     * Rows are identified only by position; getItem and getItemId carry no data.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContentViewHolder holder = null;
        Story story = dataSource.getEntries().get(position);
        // A recycled row already carries its ContentViewHolder as its tag, so the findViewById
        // lookups run only when a row is first inflated.
        if (view == null) {
            holder = new ContentViewHolder(this);
            view = inflater.inflate(R.layout.list_view_content_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.content_text_title);
            holder.authorText = (TextView) view.findViewById(R.id.content_text_title_author);
            holder.contentText = (TextView) view.findViewById(R.id.content_text_content);
            holder.imageView = (ImageView) view.findViewById(R.id.content_title_imageView);
            view.setTag(holder);
        } else {
            holder = (ContentViewHolder) view.getTag();
        }
        holder.titleText.setText(story.getTitle());
        if (story.getAuthor() == null) {
            holder.authorText.setText(dataSource.getTitle());
        } else {
            holder.authorText.setText(story.getAuthor());
        }
        String summary = story.getPreview();
        holder.contentText.setText(summary);
        String imageUrl = story.getImageUrl();
        // A null or empty image URL hides the image. Otherwise the view is shown with a placeholder
        // and tagged with that URL, which refreshImageViews matches against.
        if (TextUtils.isEmpty(imageUrl)) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setTag(imageUrl);
            holder.imageView.setImageResource(R.drawable.no_bitmap);
            File imageFile = FileCache.get(imageUrl);
            addPendingImage(holder.imageView);
            // Displays at once when a cached file exists and storage was ready, or whenever image
            // loading is disabled. For example, with loading enabled and no cached file, the view
            // keeps the no_bitmap placeholder and waits in the pending list for refreshImageViews.
            if ((imageFile != null && storageReady) || !imageLoadEnabled) {
                imageLoader.display(holder.imageView);
            }
        }
        return view;
    }
}
