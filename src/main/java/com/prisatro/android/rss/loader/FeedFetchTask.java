/*
 * Downloads and parses a feed off the UI thread and reports back through a Handler made on the
 * constructing thread. run computes derived fields for every story and, on failure, posts a toast
 * chosen by connectivity. Unless cancelled, it then posts delivery of the feed, which is null
 * after any failure.
 */
package com.prisatro.android.rss.loader;

import android.content.Context;
import android.os.Handler;

import com.prisatro.android.rss.view.ItemCallback;
import com.prisatro.android.rss.parser.Feed;
import com.prisatro.android.rss.parser.Story;
import com.prisatro.android.rss.util.NetworkChecker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class FeedFetchTask extends Cancelable implements  Runnable {

	ItemCallback callback=null;
	Context context=null;
	private String url;
	private Handler handler;

	public FeedFetchTask(Context context,ItemCallback callback, String url) {
		this.context=context;
		this.callback=callback;
		// The Handler binds to the constructing thread's looper, so the task has to be built on a
		// thread that has one, such as the UI thread.
		handler=new Handler();
		this.url=url;
	}

	@Override
	public void run() {
		Feed feed = null;
		try {
			URL feedUrl = new URL(url);
			FeedDownloader fetcher=new FeedDownloader();
			feed=(Feed) fetcher.fetchFeed(feedUrl);
			ArrayList<Story> stories = feed.getEntries();
			if (stories != null) {
				for (Story story : stories) {
					story.computeDerived();
				}
			}
		} catch (MalformedURLException e) {
			handler.post(new UrlErrorRunnable(this));
		} catch (Exception e) {
			// Any failure other than a malformed URL shows the network prompt when offline and the
			// URL error otherwise.
			if(!NetworkChecker.isConnected(context)) {
				handler.post(new NetworkSettingsRunnable(this));
			} else {
				handler.post(new UrlErrorRunnable(this));
			}
		}
		
		// Delivery follows the error post as well, so the callback then receives null.
		if (!cancelled) {
			handler.post(new DeliverFeedRunnable(this,feed));
		}
	}

}
