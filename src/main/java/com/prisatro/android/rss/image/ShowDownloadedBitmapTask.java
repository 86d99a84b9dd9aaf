/*
 * Runs on the UI handler to set a freshly downloaded bitmap into its view. The bitmap is null when
 * the bytes could not be decoded, and a null bitmap clears the image.
 */
package com.prisatro.android.rss.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

// 因为是已经下载完成后的，因此可以直接使用
// 下载图片是后台工作，完成后必须要交给前台处理
class ShowDownloadedBitmapTask implements Runnable {
    final ImageLoaderThread loader;
    final ImageView view;
    final Bitmap bitmap;

    ShowDownloadedBitmapTask(ImageLoaderThread loader, ImageView view, Bitmap bitmap) {
        this.loader = loader;
        this.view = view;
        this.bitmap = bitmap;
    }

    public void run() {
        view.setImageBitmap(bitmap);
    }
}
