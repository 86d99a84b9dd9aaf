package com.prisatro.android.rss.task;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * @file StorageChecker.java
 * 存储检查类
 */

public class StorageChecker {
    /**
     * Computed once when the class loads, from the external storage directory at that moment.
     */
    private static String mountPattern = Environment.getExternalStorageDirectory().getPath() + ".*"; //挂载点

    /*
      检查存储空间是否足够
      参数storeDir 存储目录
            fileSize 文件大小
      返回 是否足够
     */
    public static boolean hasEnoughSpace(File storeDir, long fileSize) {
        // The block size is widened to long before multiplying, so large volumes do not overflow
        // int.
        StatFs statFs = null;
        // When the path matches but external storage is not mounted, statFs stays null and the
        // result is false.
        if (storeDir.getPath().matches(mountPattern)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        } else {
            statFs = new StatFs(Environment.getDataDirectory().getPath());
        }
        //判断剩余的存储空间是否能存下要存储的文件
        return statFs != null && fileSize < (long) statFs.getBlockSize() * statFs.getAvailableBlocks();

    }
}
