/*
 * Shows a short toast for a bad feed URL or failed fetch, using the owning fetch task's context.
 */
package com.prisatro.android.rss.loader;

import android.widget.Toast;

import com.prisatro.android.rss.R;

class UrlErrorRunnable implements Runnable {
	final FeedFetchTask owner;

	UrlErrorRunnable(FeedFetchTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.context, R.string.show_url_path_error, Toast.LENGTH_SHORT).show();
	}
}
