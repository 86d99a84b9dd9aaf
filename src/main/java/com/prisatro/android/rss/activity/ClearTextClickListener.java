/*
 * Clears the owning SourcesActivity's URL input to empty text whenever the attached view is
 * clicked.
 */
package com.prisatro.android.rss.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener{
	
	final SourcesActivity activity;
	
	ClearTextClickListener(SourcesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.urlInput.setText("");
	}
	
}
