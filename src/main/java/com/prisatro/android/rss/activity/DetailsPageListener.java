package com.prisatro.android.rss.activity;

import android.support.v4.view.ck;

/** 
 * 切页通知类
 */
public class DetailsPageListener implements ck {
	final DetailsActivity activity;

	public DetailsPageListener(DetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 记录当前页并刷新收藏状态
	 */
	@Override
	public void a(int position) {
		// currentPage is updated before refreshCollected, which reads the entry at that index.
		activity.currentPage = position;
		// 刷新收藏状态
		activity.refreshCollected();
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
