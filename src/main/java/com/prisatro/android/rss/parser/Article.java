package com.prisatro.android.rss.parser;

import com.prisatro.android.rss.lead.FeedEntry;
import com.prisatro.android.rss.html.FaviconResolver;

public class Article extends BaseItem {

	public Article(FeedEntry entry) {
		this.url = entry.getUrl();
		this.title = entry.getTitle();
		String siteUrl = entry.getSiteUrl();
		// An empty site URL counts as missing, so the feed URL is used instead.
		if (siteUrl != null && !siteUrl.isEmpty()) {
			this.content = FaviconResolver.faviconUrl(siteUrl);
		} else {
			this.content = FaviconResolver.faviconUrl(entry.getUrl());
		}
	}
}
