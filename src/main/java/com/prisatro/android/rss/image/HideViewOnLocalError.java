/*
 * Runs on the UI handler when decoding a locally cached image file throws an IOException, and sets
 * the view GONE so it leaves layout.
 */
package com.prisatro.android.rss.image;

import android.widget.ImageView;

class HideViewOnLocalError implements Runnable {
    final ImageLoaderThread loader;
    final ImageView view;

    HideViewOnLocalError(ImageLoaderThread loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    public void run() {
        view.setVisibility(ImageView.GONE);
    }
}
