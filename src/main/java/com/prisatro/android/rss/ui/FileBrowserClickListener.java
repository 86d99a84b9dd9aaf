/*
 * Handles a tap in a file list by storing the row's text view and the File in its tag, then
 * decides on a new thread whether to open an XML dialog or report the selection. The stored fields
 * are shared with FileBrowseRunnable, and the context must implement FileSelectCallback.
 */
package com.prisatro.android.rss.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

public class FileBrowserClickListener implements AdapterView.OnItemClickListener {

	FileSelectCallback callback=null;
	File currentFile=null;
	TextView selectedView=null;
	Context context=null;
	Handler handler=null;
	
	public FileBrowserClickListener(Context context) {
		this.context=context;
		// Throws ClassCastException if the context does not implement FileSelectCallback.
		callback=(FileSelectCallback)context;
		handler=new Handler();
	}
	
	@Override
	public void onItemClick(AdapterView parent,View view, int position, long id) {
		selectedView=(TextView)view.findViewById(android.R.id.text1);
		currentFile=(File) selectedView.getTag();
		new Thread(new FileBrowseRunnable(this)).start();
	}
}
