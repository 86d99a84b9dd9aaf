package com.prisatro.android.rss.parser;

import com.prisatro.android.rss.html.FaviconResolver;

public class Channel implements Content {

	private String title = null;
	private String link = null;
	private String description = null;
	private String author = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Null stays null. A set description passes through FaviconResolver.faviconUrl on every call,
	 * not once when it is stored.
	 */
	public String getDescription() {
		return description != null ? FaviconResolver
				.faviconUrl(description) : null;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
