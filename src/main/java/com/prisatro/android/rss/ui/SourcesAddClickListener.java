/*
 * Marks SourcesActivity as having a result and starts a SubscribeTask with the clicked view, whose
 * tag FeedLoadTask sets to the channel.
 */
package com.prisatro.android.rss.ui;

import android.content.Context;
import android.view.View;

import com.prisatro.android.rss.activity.SourcesActivity;
import com.prisatro.android.rss.task.SubscribeTask;

public class SourcesAddClickListener implements View.OnClickListener {
	private Context context=null;
	
	public SourcesAddClickListener(Context context) {
		this.context=context;
	}


	@Override
	public void onClick(View v) {
		SourcesActivity.hasResult=true;
		new SubscribeTask(context,v).execute();
	}
}
