/*
 * Holds one folder-list entry: the label shown and the file it stands for, plus the creating
 * activity.
 */
package com.prisatro.android.rss.activity;

import java.io.File;

/**
 * 本地文件夹Activity上条目对应的数据结构类
 */
public final class FolderItem {
    final FolderActivity owner;
	// 条目显示的名称和对应的文件
	public String name;
	public File file;

	public FolderItem(FolderActivity folderActivity, String name, File file) {
        owner = folderActivity;
		this.name = name;
		this.file = file;
	}
}
