/*
 * Starts a search in SourcesActivity when the keyboard's search action is pressed in the attached
 * text field.
 */
package com.prisatro.android.rss.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
	
	final SourcesActivity activity;

	SearchEditorActionListener(SourcesActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH){
			this.activity.startSearch();
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}
	
}
