/*
 * Fetches an image over HTTP through HttpFetcher and decodes the stream into a Bitmap, closing the
 * stream even when decoding throws.
 */
package com.prisatro.android.rss.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prisatro.android.rss.loader.HttpFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {
    public Bitmap download(URL bitmapUrl) throws IOException {
        InputStream in = new HttpFetcher().openStream(bitmapUrl);
        try {
            // BitmapFactory returns null instead of throwing when the bytes are not an image, so
            // callers can receive null.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
