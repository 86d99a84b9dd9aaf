package com.prisatro.android.rss.activity;

import java.io.File;
import java.util.ArrayList;

/**
 * 筛选文件后向UI线程发送消息的线程类
 */
class FileListThread extends Thread {
	final FolderActivity owner;
	final File[] files;

	FileListThread(FolderActivity owner, File[] files) {
		super();
		this.owner = owner;
		this.files = files;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void run() {
		// Filtering runs off the main thread into this run's own list, which then replaces
		// owner.files. The adapter is set later on the main thread through the handler. A folder
		// that cannot be listed shows no files.
		ArrayList list = new ArrayList();
		if (files != null) {
			for (File f : files) {
				if (owner.isVisibleFile(f)) {
					list.add(f);
				}
			}
		}
		owner.files = list;
		owner.handler.post(new SetAdapterRunnable(this));
	}

}
