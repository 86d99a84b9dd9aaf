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
		// Results go into the static list shared through SearchWatcher.
		SearchWatcher.matches = new ArrayList();
		// The cast assumes allItems holds only LeadItem objects.
		for (LeadItem item: (ArrayList<LeadItem>)this.watcher.allItems){
			if (item.title.contains(this.query)){
				SearchWatcher.matches.add(item);
			}
		}
		this.watcher.activity.refreshLeads(SearchWatcher.matches);
	}
}
