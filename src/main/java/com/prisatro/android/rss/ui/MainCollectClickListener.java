/*
 * Starts a new CollectTask on each click; the task reads this listener's activity and callback to
 * load and show saved articles.
 */
package com.prisatro.android.rss.ui;

import android.view.View;

import com.prisatro.android.rss.MainActivity;
import com.prisatro.android.rss.view.ItemCallback;

public class MainCollectClickListener implements View.OnClickListener {

	ItemCallback callback=null;
	MainActivity activity;
	
	public MainCollectClickListener(MainActivity activity,ItemCallback callback) {
		this.activity=activity;
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		new CollectTask(this).execute(new Void[0]);
	}
	
}
