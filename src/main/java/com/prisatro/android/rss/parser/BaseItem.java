/*
 * Mutable, Serializable holder for a url, title, summary, updated value and content, all null
 * until set. Only the summary getter and setter synchronize on the instance; the other fields are
 * read and written without any lock.
 */
package com.prisatro.android.rss.parser;

import java.io.Serializable;

public class BaseItem implements Content, Serializable {

	protected String url = null;
	protected String title = null;
	protected String summary = null;
	protected String updated = null;
	protected String content = null;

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

	public String getSummary() {
		synchronized (this) {
			return summary;
		}
	}

	public void setSummary(String summary) {
		synchronized (this) {
			this.summary = summary;
		}
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
