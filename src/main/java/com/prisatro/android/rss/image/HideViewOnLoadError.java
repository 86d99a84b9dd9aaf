/*
 * Runs on the UI handler after an image download throws an IOException, and sets the view GONE so
 * it takes no layout space.
 */
package com.prisatro.android.rss.image;

import android.widget.ImageView;

class HideViewOnLoadError implements Runnable {
    final ImageLoaderThread loader;
    final ImageView view;

    HideViewOnLoadError(ImageLoaderThread loader, ImageView view) {
        this.loader = loader;
        this.view = view;
    }

    public void run() {
        view.setVisibility(ImageView.GONE);
    }
}
