package com.prisatro.android.rss.activity.search;

import android.text.Editable;

import com.prisatro.android.rss.ui.LeadItem;

import java.util.ArrayList;

/**
 * Keeps the items whose title contains the query. String.contains is case-sensitive.
 */
class SearchThread extends Thread {


	final SearchWatcher watcher;
	final Editable query;
	SearchThread(SearchWatcher watcher, Editable query){
		this.watcher = watcher;
		this.query = query;
	}
	
	@Override
	public void run(){
		// Each run filters into its own list with the text as it was when the run began, and shows
		// the result only if the text has not changed since.
		String text = this.query.toString();
		ArrayList matches = new ArrayList();
		// The cast assumes allItems holds only LeadItem objects.
		for (LeadItem item: (ArrayList<LeadItem>)this.watcher.allItems){
			if (item.title.contains(text)){
				matches.add(item);
			}
		}
		if (text.equals(this.query.toString())){
			this.watcher.activity.refreshLeads(matches);
		}
	}
}
