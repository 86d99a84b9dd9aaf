/*
 * Opens the story's link through UriOpener, using the fragment's hostActivity as it is at click
 * time, so the adapter must have set it.
 */
package com.prisatro.android.rss.activity;

import android.view.View;

import com.prisatro.android.rss.browser.UriOpener;

/** 
 * 详细信息页面跳转到原始网页的监听类
 */
class JumpClickListener implements View.OnClickListener {
	final DetailsFragment fragment;
	// 保存跳转的URL
	private String url;

	public JumpClickListener(DetailsFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// 打开原始网页
		new UriOpener().openUri(fragment.hostActivity, url);
	}
}
