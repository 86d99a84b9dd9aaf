/*
 * Runs a task's doInBackground and then its onResult on the same worker thread. The BackgroundTask
 * class lock keeps these runs from overlapping.
 */
package com.prisatro.android.rss.background;

class BackgroundRunnable implements Runnable{
	
	final Object[] params;
	final BackgroundTask task;
	
	BackgroundRunnable(BackgroundTask task, Object[] params){
		this.task = task;
		this.params = params;
	}

	@Override
	public void run() {
		synchronized(BackgroundTask.class){
			BackgroundTask.running = true;
			Object result = this.task.doInBackground(this.params);
			this.task.onResult(result);
			BackgroundTask.running = false;
		}
	}
	
}
