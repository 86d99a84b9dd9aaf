/*
 * Runs on the main thread after FileListThread filters a folder, setting a new FolderAdapter of
 * sorted entries built from the activity's files.
 */
package com.prisatro.android.rss.activity;

import com.prisatro.android.rss.adapter.FolderAdapter;

/**
 * 为UI线程设置listView控件用的Runnable类
 */
class SetAdapterRunnable implements Runnable {
	final FileListThread owner;

	SetAdapterRunnable(FileListThread owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		owner.owner.listView.setAdapter(new FolderAdapter(owner.owner, owner.owner.buildEntries(owner.owner.files)));
	}
}
