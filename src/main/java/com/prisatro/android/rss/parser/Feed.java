/*
 * Holds a parsed feed's title, link, subtitle and list of Story entries.
 */
package com.prisatro.android.rss.parser;

import java.util.ArrayList;

public class Feed implements Content {

	private String title = null;
	private String link = null;
	private String subtitle = null;
	private ArrayList<Story> entries = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Only the first non-null list is kept and later calls are ignored. This is why RssFeedParser
	 * sets the list before parsing and readFeedInto adds into that same list.
	 */
	public void setEntries(ArrayList<Story> newEntries) {
		if(entries==null){
			entries = newEntries;
		}
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * Returns the stored list itself, so adding to it changes the feed. It stays null until
	 * setEntries receives a list.
	 */
	public ArrayList<Story> getEntries() {
		return entries;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
