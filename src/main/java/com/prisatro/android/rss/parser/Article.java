package com.prisatro.android.rss.parser;

import com.prisatro.android.rss.lead.FeedEntry;
import com.prisatro.android.rss.html.FaviconResolver;

public class Article extends BaseItem {

	public Article(FeedEntry entry) {
		this.url = entry.getTitle();
		this.title = entry.getLink();
		String desc = entry.getDescription();
		// An empty description counts as missing, so the entry's title value is used instead.
		if (desc != null && !desc.isEmpty()) {
			this.content = FaviconResolver.faviconUrl(desc);
		} else {
			this.content = FaviconResolver.faviconUrl(entry.getTitle());
		}
	}
}
