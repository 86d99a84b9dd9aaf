package com.prisatro.android.rss.parser;

import com.prisatro.android.rss.html.FaviconResolver;

public class Channel implements Content {

	private String url = null;
	private String title = null;
	private String siteLink = null;
	private String author = null;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Null stays null. A set site link passes through FaviconResolver.faviconUrl on every call,
	 * not once when it is stored.
	 */
	public String getFaviconUrl() {
		return siteLink != null ? FaviconResolver
				.faviconUrl(siteLink) : null;
	}

	public void setSiteLink(String siteLink) {
		this.siteLink = siteLink;
	}

}
