/*
 * Holds one parsed entry (title, link, summary, content, updated and author), plus an image URL
 * and a text preview derived from the body. The body is the content when present and the summary
 * otherwise. Both derived values come from that body through HtmlImageFinder and
 * HtmlTextExtractor, either all at once in computeDerived or on the first get.
 */
package com.prisatro.android.rss.parser;

import com.prisatro.android.rss.html.HtmlImageFinder;
import com.prisatro.android.rss.html.HtmlTextExtractor;

/**
 * imageUrl and preview are caches. They are filled lazily or by computeDerived, and the setters
 * never reset them.
 */
public class Story implements Content {

	private String title = null;
	private String link = null;
	private String author = null;
	private String summary = null;
	private String content = null;
	private String updated = null;
	private String imageUrl = null;
	private String preview = null;
	private String extra = null;

	public Story() {
		super();
	}

	public Story(String title, String link, String summary, String content,
			String updated) {
		super();
		this.title = title;
		this.link = link;
		this.summary = summary;
		this.content = content;
		this.updated = updated;
	}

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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Content takes priority and summary is used only when content is null, so even an empty
	 * content string wins.
	 */
	public String getBody() {
		return content == null ? summary : content;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getUpdated() {
		return this.updated;
	}

	public String getImageUrl() {
		// A null result is not cached, so a body without an image is searched again on every call.
		if (this.imageUrl == null) {
			this.imageUrl = HtmlImageFinder.findImageUrl(getBody());
		}
		return this.imageUrl;
	}

	public void computeDerived() {
		String document = getBody();
		// A null or empty body leaves both caches as they are.
		if (document != null && !document.isEmpty()) {
			String excerpt = HtmlTextExtractor.extractText(document);
			// only texts longer than 110 characters get a 100-character preview
			if (excerpt.length() > 110) {
				// Example: a 150-character text yields its first 100 characters, while a text of
				// 110 or fewer leaves the preview null.
				preview = excerpt.substring(0, 100);
			}

			imageUrl = HtmlImageFinder.findImageUrl(getBody());
		}
	}

	public String getPreview() {
		// When the extracted text is 110 characters or fewer, preview stays null and extraction
		// runs again on every call.
		if (this.preview == null) {
			String document = getBody();
			String excerpt = HtmlTextExtractor.extractText(document);
			if (excerpt.length() > 110) {
				this.preview = excerpt
						.substring(0, 100);
			}
		}
		return this.preview;
	}
}
