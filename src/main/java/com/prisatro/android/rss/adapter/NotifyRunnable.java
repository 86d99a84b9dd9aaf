package com.prisatro.android.rss.adapter;

/**
 * Posted so notifyDataSetChanged runs on the handler's thread, not the download thread.
 */
class NotifyRunnable implements Runnable {
  final ImageCacheThread owner;

  NotifyRunnable(ImageCacheThread paramImageCacheThread) {
		this.owner = paramImageCacheThread;
	}

	public void run() {
		owner.adapter.notifyDataSetChanged();
	}
}
