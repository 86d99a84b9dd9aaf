/*
 * Keeps DetailsActivity.currentPage in step with the selected page and rechecks whether that story
 * is saved, which also rebuilds the menu; scroll callbacks do nothing.
 */
package com.prisatro.android.rss.activity;

import android.support.v4.view.ViewPager;

/** 
 * 切页通知类
 */
public class DetailsPageListener implements ViewPager.OnPageChangeListener {
	final DetailsActivity activity;

	public DetailsPageListener(DetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * 记录当前页并刷新收藏状态
	 */
	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		// 刷新收藏状态
		activity.refreshCollected();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
