/*
 * Shows the network error toast with the owning fetch task's context when posted to its handler.
 */
package com.prisatro.android.rss.loader;

import com.prisatro.android.rss.network.NetworkToast;

class NetworkSettingsRunnable implements Runnable {
	final FeedFetchTask owner;

	NetworkSettingsRunnable(FeedFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		NetworkToast.showNetworkError(owner.context);
	}
}
