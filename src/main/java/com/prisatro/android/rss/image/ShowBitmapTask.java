/*
 * Runs on the UI handler to set a bitmap decoded from a local file. It is posted only when the
 * bitmap is non-null and the view's tag still matches.
 */
package com.prisatro.android.rss.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShowBitmapTask implements Runnable {
    final ImageLoaderThread loader;
    final ImageView view;
    final Bitmap bitmap;

    ShowBitmapTask(ImageLoaderThread loader, ImageView view, Bitmap bitmap) {
        this.loader = loader;
        this.view = view;
        this.bitmap = bitmap;
    }

    public void run() {
        view.setImageBitmap(bitmap);
    }
}
