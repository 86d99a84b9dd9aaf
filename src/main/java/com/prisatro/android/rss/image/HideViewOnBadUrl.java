/*
 * Runs on the UI handler after an image URL fails to parse, and sets the view GONE so it takes no
 * space.
 */
package com.prisatro.android.rss.image;

import android.widget.ImageView;

class HideViewOnBadUrl implements Runnable {
    final ImageLoaderThread loader;
    final ImageView view;

    HideViewOnBadUrl(ImageLoaderThread loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    public void run() {
        view.setVisibility(ImageView.GONE);
    }
}
