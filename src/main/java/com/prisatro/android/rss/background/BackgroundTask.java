/*
 * Base class for work run off the caller's thread. Each execute call starts a new thread, and the
 * shared running flag tells whether any task is in the middle of a run.
 */
package com.prisatro.android.rss.background;

import android.os.Handler;

public abstract class BackgroundTask {
	
	static boolean running = false;
	private static Handler handler = null;
	
	protected abstract Object doInBackground(Object... params);
	protected void onResult(Object obj){
	}
	public final void execute(Object... params){
		// start it in a new thread
		handler = new Handler();
		new Thread(new BackgroundRunnable(this, params)).start();
	}
	
	protected boolean isRunning(){
		return running;
	}

}
