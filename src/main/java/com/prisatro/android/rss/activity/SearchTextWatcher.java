/*
 * Switches the URL input between a search-ready state and a clear state as its text changes.
 * SourcesActivity.searchEnabled is the shared flag, so each switch runs once per change of state.
 * Non-empty text shows the clear icon and button and turns search off. Emptying the text hides
 * them, turns search back on and drops any running search.
 */
package com.prisatro.android.rss.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.prisatro.android.rss.R;

class SearchTextWatcher implements TextWatcher{
		
	final SourcesActivity activity;
		
	SearchTextWatcher(SourcesActivity activity){
		this.activity = activity; 
	}
		
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length()>0&&this.activity.searchEnabled){
			// display clear icon
			this.activity.urlInput.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.clearIcon, null);
			// display button
			this.activity.clearButton.setVisibility(View.VISIBLE);
			// disable search
			this.activity.searchEnabled = false;
		}else if (s.length()==0&&(!this.activity.searchEnabled)){  
			// hide clear icon
			this.activity.urlInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			// hide button
			this.activity.clearButton.setVisibility(View.GONE);
			// enable search
			this.activity.searchEnabled = true;
			// Cancels the running search task and empties the browse area so that no stale results
			// stay on screen.
			if (this.activity.searchTask!=null){
				this.activity.searchTask.cancel(true);
				LinearLayout area = (LinearLayout)this.activity.findViewById(R.id.relative_browse_content);
				area.removeAllViews();
			}
		}
	}
			
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
	}
			
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
				int count) {
	
	}
}
