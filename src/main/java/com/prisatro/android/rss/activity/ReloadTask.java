/*
 * Runnable that starts the SourcesActivity search again each time it runs.
 */
package com.prisatro.android.rss.activity;

class ReloadTask implements Runnable{
	
	final SourcesActivity activity;

	ReloadTask(SourcesActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.startSearch();
	}
	
}
