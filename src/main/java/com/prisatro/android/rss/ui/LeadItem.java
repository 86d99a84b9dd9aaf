/*
 * One row of the lead dialog: source table, title, stored file path and name, plus the activity a
 * delete acts on, which starts as null until set.
 */
package com.prisatro.android.rss.ui;

import android.app.Activity;

public final class LeadItem implements LeadItemInfo {
	final LeadDialogClickListener owner;

	public LeadItem(LeadDialogClickListener owner) {
		this.owner = owner;
		this.activity =null;
	}

	public String table;
	public String title;
	public String path;
	public String name;
	public Activity activity;

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public String getTitle() {
		return title;
	}
}
