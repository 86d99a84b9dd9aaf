/*
 * Decodes an image file into a Bitmap that is scaled down by a power of two. decodeSampledBitmap
 * first reads only the image bounds, computeSampleSize picks the sample size from them, and the
 * file is then opened a second time to decode the pixels at that size.
 */
package com.prisatro.android.rss.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把图片文件转成Bitmap。
 */
public class BitmapLoader {

    /**
     * 依据目标大小来调整图片的采样率。
     * 返回值用作BitmapFactory.Options的inSampleSize属性值，对Bitmap解码，得到合适大小的图片。
     */
    private static int computeSampleSize(BitmapFactory.Options options,
        int reqWidth, int reqHeight) {
        //原始图片大小
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        //只有原图大于目标尺寸时才缩小，否则采样率为1
        if (height > reqHeight || width > reqWidth) {
            // Example: for a 4000x3000 image and a 500x500 target, the halves are 2000 and 1500.
            // Sizes 1 and 2 pass the check, but at 4, 2000/4=500 is not above 500, so 4 is
            // returned and the decoded image is 1000x750.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            //inSampleSize取2的幂作为缩放系数
            while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String imageFile, int reqWidth, int reqHeight)
        throws IOException {
        InputStream inFile = new FileInputStream(imageFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(inFile, null, options);

        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        inFile.close();

        // The first stream has already been read, so a fresh stream is opened for the real decode.
        inFile = new FileInputStream(imageFile);
        Bitmap result = BitmapFactory.decodeStream(inFile, null, options);
        inFile.close();

        // BitmapFactory returns null if the file cannot be decoded, and callers receive that null.
        return result;
    }
}
