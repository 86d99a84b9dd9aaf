/*
 * Reads a whole file into memory by copying 1024-byte chunks into a ByteArrayOutputStream, closing
 * both streams when it finishes.
 */
package com.prisatro.android.rss.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取文件的工具方法。
 */
public class FileUtil {
    /**
     * 读文件到byte数组。
     */
    public static byte[] readBytes(File file) throws IOException{

        // A missing file is reported up front as an IOException with its own message, before any
        // stream is opened.
        if (!file.exists()) {
            throw new IOException("没有找到资源");
        }

        FileInputStream fileInput = new FileInputStream(file);
        ByteArrayOutputStream fileOutput = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        try {
            int count = -1;
            while ((count = fileInput.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, count);
            }
            return fileOutput.toByteArray();
        }
        finally {
            fileInput.close();
            fileOutput.close();
        }
    }
}
