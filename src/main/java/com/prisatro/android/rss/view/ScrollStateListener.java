/*
 * Passes each list scroll-state change to SwitchController.applyMode and ignores per-frame scroll
 * positions.
 */
package com.prisatro.android.rss.view;

import android.widget.AbsListView;

import com.prisatro.android.rss.control.SwitchController;

public class ScrollStateListener implements AbsListView.OnScrollListener{
	
	public ScrollStateListener(){
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The raw AbsListView scroll-state constant is passed through unchanged.
		SwitchController.applyMode(scrollState);
	}

}
