package com.prisatro.android.rss.ui;

import com.prisatro.android.rss.R;

class FileBrowseRunnable implements Runnable {

	final FileBrowserClickListener owner;

	FileBrowseRunnable(FileBrowserClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Only regular files ending in .xml, in any letter case as FolderActivity lists them, open
		// the dialog, which is posted to the UI thread. Everything else goes to the callback.
		if(owner.currentFile.isFile()&&!owner.currentFile.isDirectory()&&owner.currentFile.getName().toLowerCase().endsWith(".xml")){
			owner.handler.post(new ShowXmlDialogRunnable(this));
		}else{
			// The row showing the parent-folder text stands for the parent of its tagged file.
			if(owner.selectedView.getText().toString().equals(owner.context.getString(R.string.parent_folder_text))){
				owner.currentFile=owner.currentFile.getParentFile();
			}
			// The callback runs on this worker thread, not on the UI thread.
			owner.callback.onFileSelected(owner.currentFile);
		}
	}
}
