/*
 * Takes the outcome of a feed load and shows it in MainActivity: the loading layout is hidden,
 * then a null feed gives a network-error toast, a feed with no entries gives a short toast, and
 * any other feed sets the title text and installs a ContentAdapter with click and long-click
 * listeners on the content list.
 */
package com.prisatro.android.rss;

import android.view.View;
import android.widget.Toast;

import com.prisatro.android.rss.adapter.ContentAdapter;
import com.prisatro.android.rss.view.FavoriteItemListener;
import com.prisatro.android.rss.view.ItemCallback;
import com.prisatro.android.rss.parser.Feed;

public final class FeedLoadCallback implements ItemCallback {

	final MainActivity activity;

	public FeedLoadCallback(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Feed feed) {
		activity.loadLayout.setVisibility(View.GONE);
		if(feed != null){
			if(feed.getEntries() != null && feed.getEntries().size() > 0){
				activity.titleTextView.setText(feed.getTitle());
				ContentAdapter adapter = new ContentAdapter(feed,activity);
				activity.contentList.setAdapter(adapter);
				// The adapter is handed over through a static call before either listener is
				// built.
				FavoriteItemListener.setAdapter(adapter);
				activity.contentList.setOnItemClickListener(new FavoriteItemListener(activity));
				activity.contentList.setOnItemLongClickListener(new FavoriteItemListener());
			}else{
				Toast.makeText(activity, activity.getString(R.string.content_list_not_empty), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}
	}
	
}
