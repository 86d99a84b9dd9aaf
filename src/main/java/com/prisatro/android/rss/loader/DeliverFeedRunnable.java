/*
 * Hands a fetched feed, null when fetching failed, to the owning task's callback on the thread
 * that owns the posting handler.
 */
package com.prisatro.android.rss.loader;

import com.prisatro.android.rss.parser.Feed;

class DeliverFeedRunnable implements Runnable {
	private Feed feed;
	final FeedFetchTask owner;

	public DeliverFeedRunnable(FeedFetchTask owner,Feed feed) {
		this.owner=owner;
		this.feed = feed;
	}

	@Override
	public void run() {
		owner.callback.onResult(feed);
	}
}
