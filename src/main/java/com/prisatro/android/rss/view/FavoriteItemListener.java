/*
 * Click handling for the favorites list: a tap opens DetailsActivity at that position, and a long
 * press offers a delete dialog. The activity, entry list and adapter are static so the delete and
 * cancel listeners can reach them. As a result, the last values passed to a constructor or setter
 * are shared by every instance. The list is built with clearItems and addItem and must match
 * ContentAdapter's entries position by position.
 */
package com.prisatro.android.rss.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.activity.DetailsActivity;
import com.prisatro.android.rss.adapter.ContentAdapter;
import com.prisatro.android.rss.control.GestureLock;
import com.prisatro.android.rss.control.SwitchState;
import com.prisatro.android.rss.dialog.MessageDialogBuilder;
import com.prisatro.android.rss.parser.Story;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FavoriteItemListener implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Set by a long press, so the tap that the list also reports afterwards is dropped once.
	 */
	private static boolean suppressClick = false;

	static Activity activity = null;
	static List items = null;
	static BaseAdapter adapter = null;

	public FavoriteItemListener() {
	}

	public FavoriteItemListener(Activity activity) {
		FavoriteItemListener.activity = activity;
	}

	public static void clearItems() {
		items = new ArrayList();
	}

	public static void setAdapter(BaseAdapter adapter) {
		FavoriteItemListener.adapter = adapter;
	}

	public static void addItem(String name, File file) {
		if (items == null) {
			items = new ArrayList();
		}
		items.add(new CacheEntry(name, file));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!suppressClick) {
			// Taps do nothing while the switch state is on or the gesture lock is held.
			if (SwitchState.isEnabled() || GestureLock.isLocked()) {
				return;
			}

			Intent intent = DetailsActivity.createIntent(activity,
					ContentAdapter.getDataSource(), position);
			activity.startActivity(intent);
		} else {
			suppressClick = false;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		suppressClick = true;
		if (ContentAdapter.getDataSource().getLink() != null
				|| GestureLock.isLocked()) {
			return false;
		}
		Story item = ContentAdapter.getDataSource().getEntries()
				.get(position);
		new MessageDialogBuilder(activity).setTitle(item.getTitle())
				.setMessage(R.string.options)
				.setPositiveButton(R.string.delete,
						new DeleteClickListener(this, position, item))
				.setNegativeButton(R.string.cancel,
						new CancelClickListener(this)).create().show();
		// Returning false lets the following tap reach onItemClick, where suppressClick drops it.
		return false;
	}
}
