/*
 * Rebuilds the path of a stored file from a cursor row. The store column picks the root directory,
 * and an optional folder column adds a subdirectory before the file name. The cursor must be
 * positioned on a row that includes both the store and folder columns.
 */
package com.prisatro.android.rss.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;

/**
 * @file StoredFileResolver.java
 * 存储文件解析类
 */

public class StoredFileResolver {
    /*
    从数据库中读取文件信息
    参数cursor 读取文件的指针
            filename 文件名
    返回生成的文件
     */
    public File resolveFile(Context context, Cursor cursor, String filename) {
        //读取文件存储位置，存储文件夹
        File rootDir = null;
        String store = cursor.getString(cursor.getColumnIndex("store"));
        // private_e maps to the external app files directory, interior to the internal files
        // directory and public_e to the external storage root.
        if (store.equals("private_e"))
            rootDir = context.getExternalFilesDir(null);
        else if (store.equals("interior"))
            rootDir = context.getFilesDir();
        else if (store.equals("public_e"))
            rootDir = Environment.getExternalStorageDirectory();

        File storedFile;
        //读取文件信息，选择打开文件的方式
        String folder = cursor.getString(cursor.getColumnIndex("folder"));
        if (folder != null && !folder.isEmpty())
            storedFile = new File(rootDir.toString() + File.separator + folder + File.separator + filename);
        else
            storedFile = new File(rootDir.toString() + File.separator + filename);
        return storedFile;
    }
}
