/*
 * Writes a byte array to a file after a StorageChecker space check. It throws IOException if space
 * is short or if the file does not exist after writing.
 */
package com.prisatro.android.rss.util;

import android.annotation.TargetApi;

import com.prisatro.android.rss.task.StorageChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件保存。
 */
public class FileWriter {
    /**
     * 保存byte数组到文件
     */
    @TargetApi(18)
    public static void writeBytes(File file, byte[] bytes) throws IOException {
        if (!StorageChecker.hasEnoughSpace(file,  bytes.length))
            throw new IOException("储存空间不足");

        // Any existing content is overwritten, and the stream is closed even if the write throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }

        if (!file.exists())
            throw new IOException("写入失败");
    }
}
