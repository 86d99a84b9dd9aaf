/*
 * Filters the lead list as the user types. Non-empty text starts a SearchThread that matches
 * titles against the full list captured at construction. Empty text restores that full list in
 * LeadSelectActivity right away.
 */
package com.prisatro.android.rss.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.prisatro.android.rss.activity.LeadSelectActivity;

import java.util.ArrayList;

public class SearchWatcher implements TextWatcher{
	
	LeadSelectActivity activity = null;
	ArrayList allItems = null;
	
	public SearchWatcher(LeadSelectActivity activity){
		this.activity = activity;
		this.allItems = LeadSelectActivity.getLeads();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length()>0){
			new SearchThread(this, s).start();
		}else{
			this.activity.refreshLeads(this.allItems);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
