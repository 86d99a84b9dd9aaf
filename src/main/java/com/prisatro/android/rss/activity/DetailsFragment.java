/*
 * Renders one story: its title, its updated time, its body wrapped by HtmlTemplate and loaded into
 * a WebView by HtmlLoadTask, and a button that opens the story's link. onCreate takes the page
 * index from the "page" argument set by DetailsPagerAdapter and looks the story up in
 * DetailsActivity.items. That static field must therefore hold the feed whenever the fragment is
 * created.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.html.HtmlTemplate;
import com.prisatro.android.rss.loader.HtmlLoadTask;
import com.prisatro.android.rss.parser.Story;

/** 
 * 详细信息页面的Fragment类
 */
public class DetailsFragment extends Fragment {
	// 保存该Fragment需要显示的数据
	private Story feedItem;
	// 宿主Activity，供跳转按钮使用
	Activity hostActivity;

	/**
	 * Builds the page from feedItem, which only onCreate assigns, so it must have run before this.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_details, container,
				false);
		// 设置标题
		TextView titleDetail = (TextView) rootView
				.findViewById(R.id.details_title_text);
		titleDetail.setText(feedItem.getTitle());
		// 文章发布时间
		TextView authorDetail = (TextView) rootView
				.findViewById(R.id.details_time_text);
		// The time field shows getUpdated, not the author.
		authorDetail.setText(feedItem.getUpdated());
		// 对内容加载模板并显示到Html中
		String htmlText = HtmlTemplate.wrapHtml(feedItem.getBody());

		WebView contentView = (WebView) rootView.findViewById(R.id.details_webView);
		HtmlLoadTask task = new HtmlLoadTask(contentView);
		// HtmlLoadTask is given the WebView and the wrapped HTML text to load into it.
		task.execute(htmlText);

		// 监听跳转按钮的事件
		View button = rootView.findViewById(R.id.details_jump_button);
		// The listener opens the link through hostActivity, which the adapter sets right after
		// creating the fragment.
		button.setOnClickListener(new JumpClickListener(this, feedItem.getLink()));
		return rootView;
	}

	// 设置宿主Activity
	public void setHostActivity(Activity hostActivity) {
		this.hostActivity = hostActivity;
	}

	// 从参数中取得页码并读取对应文章
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The index is the pager position and is used directly as an entry index into the shared
		// feed.
		int index = getArguments().getInt("page");
		feedItem = DetailsActivity.items.getEntries().get(index);
	}
}
