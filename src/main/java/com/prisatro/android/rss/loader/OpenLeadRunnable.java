/*
 * Starts LeadActivity for a saved lead item with the owning load task's context; it is posted so
 * it runs on that task's handler thread.
 */
package com.prisatro.android.rss.loader;

import com.prisatro.android.rss.activity.LeadActivity;
import com.prisatro.android.rss.lead.LeadData;

class OpenLeadRunnable implements Runnable {
	final FeedLoadTask owner;
	final LeadData item;
	
	OpenLeadRunnable(FeedLoadTask owner, LeadData item) {
		this.owner = owner;
		this.item=item;
	}


	@Override
	public void run() {
		owner.context.startActivity(LeadActivity.createIntent(owner.context,item));
	}
}
