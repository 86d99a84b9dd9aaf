/*
 * Runnable posted by ContentAdapter.refreshImageViews that asks the adapter's ImageLoader to
 * display one ImageView on the handler's thread.
 */
package com.prisatro.android.rss.adapter;

import android.widget.ImageView;

class ImageUpdater implements Runnable {
    final ContentAdapter adapter;
    final ImageView imageView;

    ImageUpdater(ContentAdapter contentAdapter, ImageView imageView) {
        adapter=contentAdapter;
        this.imageView = imageView;
    }

    public void run() {
        adapter.imageLoader.display(this.imageView);
    }
}
