/*
 * Holds the label view of one lead row and exposes it as LeadItemInfo, reporting the label's
 * current text as its title and the adapter-set context as its activity.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.widget.TextView;

import com.prisatro.android.rss.ui.LeadItemInfo;

public class LeadSelectViewHolder implements LeadItemInfo{
	final LeadSelectActivity activity;
	public TextView label;
	public Activity context;
	public LeadSelectViewHolder(LeadSelectActivity activity){
		this.activity = activity;
		this.label = null;
		this.context = null;
	}
	@Override
	public Activity getActivity() {
		return this.context;
	}
	@Override
	public String getTitle() {
		return this.label.getText().toString();
	}

}
