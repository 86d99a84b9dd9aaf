/*
 * Runs notifyDataSetChanged on the owning thread's TitleAdapter from the handler's thread.
 */
package com.prisatro.android.rss.adapter;

class NotifyRunnable implements Runnable {
  final ImageCacheThread owner;

  NotifyRunnable(ImageCacheThread owner) {
		this.owner = owner;
	}

	public void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
