/*
 * Plain holder for a title, subtitle, link, summary and an untyped item list, all null until set.
 */
package com.prisatro.android.rss.parser;

import java.util.ArrayList;

public class Metadata {

	private String title = null;
	private String subtitle = null;
	private String link = null;
	private String summary = null;
	private ArrayList items = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Stores the given list itself, so later changes to it show through getItems.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public ArrayList getItems() {
		return items;
	}

}
