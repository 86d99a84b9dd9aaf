/*
 * Notifies the lead adapter of changed data; refreshLeads posts it so that it runs on the main
 * thread.
 */
package com.prisatro.android.rss.activity;

/**
 * 在UI线程中刷新Adapter数据的类
 */
class NotifyAdapterRunnable implements Runnable {
	final LeadSelectActivity activity;

	NotifyAdapterRunnable(LeadSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.leadAdapter.notifyDataSetChanged();
	}
}
