/*
 * Supplies the activity and title that a delete confirmation needs for an item.
 */
package com.prisatro.android.rss.ui;

import android.app.Activity;

public interface LeadItemInfo {
	public Activity getActivity();
	public String getTitle();
}
