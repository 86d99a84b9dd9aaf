/*
 * Shows the static leads list, set by createIntent, in a LeadSelectAdapter. SearchWatcher watches
 * the search box, and SourceSelectListener handles clicks and long clicks. refreshLeads swaps the
 * adapter's items and posts the change notice to the main thread through handler. onMessage drops
 * a lead by title and clears the search box to refresh the list.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.activity.search.SearchWatcher;
import com.prisatro.android.rss.ui.LeadItem;
import com.prisatro.android.rss.ui.SourceSelectListener;

import java.util.ArrayList;

/**
 * 选择引导的Activity类
 */
public class LeadSelectActivity extends Activity implements MessageCallback {
	private EditText searchInput = null;
	// 用于向UI线程投递刷新的Handler
	private static Handler handler = null;
	// 引导列表控件
	private ListView leadList = null;
	LeadSelectAdapter leadAdapter = null;
	private static ArrayList leads = null;

	public static Intent createIntent(Context activity, ArrayList leads) {
		LeadSelectActivity.leads = leads;
		return new Intent(activity, LeadSelectActivity.class);
	}
	
	public static ArrayList getLeads() {
		return leads;
	}
	
	/**
	 * 移除标题与info相同的引导并刷新列表
	 * @param info 要移除的引导标题
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(String info) {
		// The loop keeps the last match; if nothing matches, target stays null and remove(null)
		// leaves the list unchanged.
		LeadItem target = null;
		for (LeadItem lead : (ArrayList<LeadItem>) leads) {
			if (lead.title == info) {
				target = lead;
			}
		}
		leads.remove(target);
		leadAdapter.setItems(leads);
		searchInput.setText("");// 用来刷新数据
	}

	/**
	 * 刷新列表项
	 */
	@SuppressWarnings("unchecked")
	public void refreshLeads(ArrayList items) {
		leadAdapter.setItems(items);
		// The change notice is posted rather than called directly, so it runs on the thread that
		// created handler in onCreate.
		handler.post(new NotifyAdapterRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before anything can call refreshLeads, which posts through this static handler.
		handler = new Handler();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		searchInput = (EditText) this.findViewById(android.R.id.text1);
		searchInput.addTextChangedListener(new SearchWatcher(this));

		leadList = (ListView) findViewById(R.id.lead_main_listView);
		// 监听条目的点击和长按
		leadList.setOnItemClickListener(new SourceSelectListener());
		leadList.setOnItemLongClickListener(new SourceSelectListener());
		leadAdapter = new LeadSelectAdapter(this);
		leadAdapter.setItems(leads);
		leadList.setAdapter(leadAdapter);
	}
}
