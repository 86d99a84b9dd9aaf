/*
 * Runs on the file browser's handler thread, creating an XML loader dialog for the browser's
 * current file and starting the load.
 */
package com.prisatro.android.rss.ui;

import com.prisatro.android.rss.dialog.XmlLoader;

class ShowXmlDialogRunnable implements Runnable {

	final FileBrowseRunnable task;

	ShowXmlDialogRunnable(FileBrowseRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		XmlLoader loader=new XmlLoader(task.owner.context);
		loader.setXmlFile(task.owner.currentFile).createDialog().load();
	}
}
