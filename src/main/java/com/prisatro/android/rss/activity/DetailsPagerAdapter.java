/*
 * Supplies the details pager with a new DetailsFragment for each requested position. It passes the
 * position as the "page" argument and sets the host activity, and it sizes the pager by the number
 * of entries in DetailsActivity.items.
 */
package com.prisatro.android.rss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** 
 * Fragment管理适配器类
 */
public class DetailsPagerAdapter extends FragmentPagerAdapter {
	final DetailsActivity activity;
	// 最近创建的fragment的引用
	public DetailsFragment currentFragment = null;

	public DetailsPagerAdapter(DetailsActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	/*
	 * 创建指定页的Fragment实例
	 * currentFragment总是指向最新创建的Fragment实例
	 */
	@Override
	public Fragment getItem(int position) {
		// 创建一个DetailsFragment
		currentFragment = new DetailsFragment();
		currentFragment.setHostActivity(activity);
		Bundle args = new Bundle();
		args.putInt("page", position);
		// 绑定到args中
		currentFragment.setArguments(args);
		return currentFragment;

	}

	// viewPager 个数
	@Override
	public int getCount() {
		// The static feed is read on every call, so items must be set before the adapter is
		// attached to the pager.
		return DetailsActivity.items.getEntries().size();
	}
}
