/*
 * Saves a bitmap as a timestamp-named PNG. It uses the external app files directory when external
 * storage is mounted and has room, otherwise the internal files directory, and throws when neither
 * has room. Room is judged by compressing the bitmap to PNG in memory and comparing that byte
 * count with StorageChecker's free-space figure. So the bitmap is compressed once for each check
 * and once more for the write.
 */
package com.prisatro.android.rss.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @file BitmapSaver.java
 * 保存图片
 */

public class BitmapSaver {

    /**
     * Measures the exact PNG byte size by compressing into memory; PNG is lossless, so the quality
     * value 100 has no effect.
     */
    private static long pngSize(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        long size = outputStream.toByteArray().length;
        outputStream.close();
        return size;

    }

    /*
        参数：bitmap
              应用上下文环境
        返回：图片对应的文件名
    */
    public static String saveBitmap(Bitmap bitmap, Context context) throws IOException {
        String path = null;
        // This check uses the external storage root, while the file itself goes into the app's
        // external files directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) && hasSpaceFor(Environment.getExternalStorageDirectory(), bitmap)) {
//如果外部存储空间可用，且容量足够存储当前照片，存储到外部存储空间
            path = saveToDirectory(bitmap, context.getExternalFilesDir(null).getPath());
        } else if (hasSpaceFor(context.getFilesDir(), bitmap)) {     //如果外部存储空间不可用，或容量不足存储当前照片，保存到内部存储
            path = saveToDirectory(bitmap, context.getFilesDir().getPath());
        } else
            throw new IOException("您没有可用的储存空间");
        return path;
    }

    public static String saveToDirectory(Bitmap bitmap, String path) throws IOException {
        // Space is checked again here; when the directory lacks room this returns null instead of
        // throwing.
        if (hasSpaceFor(new File(path), bitmap)) {
            //以当前时间生成保存的文件名
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // A save at 14:05:09 gives a name ending in _140509.png, so two saves in the same
            // second produce the same name.
            String fileName = format.format(new Date()) + ".png";
            return writeBitmap(bitmap, path, fileName);
        }
        return null;
    }

    public static String writeBitmap(Bitmap bitmap, String path, String name) throws IOException {
        FileOutputStream out = new FileOutputStream(path + File.separator + name);
        if (out != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return path + File.separator + name;
        }
        return null;
    }

    /*
       参数： file 要存储的文件夹
             bitmap 要存储的图片
       返回： 该文件夹中是否可以存储该图片
     */
    public static boolean hasSpaceFor(File file, Bitmap bitmap) throws IOException {
        long size = pngSize(bitmap);
        return StorageChecker.hasEnoughSpace(file, size);
    }
}
