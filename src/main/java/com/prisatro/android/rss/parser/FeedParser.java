/*
 * Base for the RSS and Atom parsers: subclasses supply element names, and the base class keeps
 * them in final fields and provides the pull-parsing loops for channels, feeds and items. These
 * are built on readTagText, readText and skipElement. Each reading method expects the parser on an
 * element's start tag. Each leaves the parser on that element's end tag, so a caller's loop can go
 * on with next(). The one exception is readFeedInto, which stops early at a description. feedUrl
 * is kept for subclasses to preset URLs.
 */
package com.prisatro.android.rss.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FeedParser {

	protected String feedUrl = null;
	/**
	 * These initializers call the abstract getters while the base constructor runs, before any
	 * subclass field is set, so overrides must return constants and use no subclass state.
	 */
	protected final String rootTag = getRootTag();
	protected final String channelTag = getChannelTag();
	protected final String titleTag = getTitleTag();
	protected final String itemTag = getItemTag();
	protected final String linkTag = getLinkTag();
	protected final String idTag = getIdTag();
	protected final String summaryTag = getSummaryTag();
	protected final String contentTag = getContentTag();
	protected final String updatedTag = getUpdatedTag();

	public FeedParser(String url) {
		this.feedUrl = url;
	}

	abstract protected String getRootTag();

	abstract protected String getChannelTag();

	abstract protected String getTitleTag();

	abstract protected String getItemTag();

	abstract protected String getLinkTag();

	abstract protected String getIdTag();

	abstract protected String getSummaryTag();

	abstract protected String getContentTag();

	abstract protected String getUpdatedTag();

	protected final String readTagText(XmlPullParser parser, String tag)
			throws IOException, XmlPullParserException {
		// Throws unless the parser is on this tag's start. After the text, the second check throws
		// if the element held a child element before any text.
		parser.require(XmlPullParser.START_TAG, null, tag);
		String text = readText(parser);
		parser.require(XmlPullParser.END_TAG, null, tag);
		return text;
	}

	protected final void readChannelInto(XmlPullParser parser, Channel ch)
			throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(titleTag)) {
				// Every whitespace character is removed, not only at the ends, so a title of "My
				// Feed" becomes "MyFeed"; the link is treated the same way.
				ch.setTitle(readTagText(parser, titleTag).replaceAll("\\s", ""));
			} else if (name.equals(linkTag)) {
				ch.setSiteLink(readTagText(parser, linkTag).replaceAll(
						"\\s", ""));
			} else {
				skipElement(parser);
			}
		}
	}

	/**
	 * The Feed must already hold an entries list, because items met before the description are
	 * added to getEntries(); with null entries the first item throws NullPointerException.
	 */
	protected final void readFeedInto(XmlPullParser parser, Feed ch)
			throws IOException, XmlPullParserException {
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(titleTag)) {
				ch.setTitle(readTagText(parser, titleTag).replaceAll("\\s", ""));
			} else if (name.equals(linkTag)) {
				ch.setLink(readTagText(parser, linkTag).replaceAll("\\s", ""));
			} else if (name.equals(summaryTag)) {
				// The description's text is the subtitle. Its end tag ends this loop, because
				// RssFeedParser reads the items that follow it.
				ch.setSubtitle(readText(parser));
				break;
			} else if (name.equals(itemTag)) {
				// Items before the description go into the feed's entries.
				ch.getEntries().add(parseItem(parser));
			} else {
				skipElement(parser);
			}
		}
	}

	protected final Story parseItem(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String itemTitle = null;
		String itemUrl = null;
		String itemSummary = null;
		String itemContent = null;
		String itemUpdated = null;

		// Fields that never appear stay null, and a repeated element overwrites the earlier value.
		parser.require(XmlPullParser.START_TAG, null, itemTag);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals(titleTag)) {
				itemTitle = readTagText(parser, titleTag).replaceAll("\\s", "");
			} else if (name.equals(idTag)) {
				// For RSS the id tag is link, so an item's link text becomes the Story link. For
				// Atom it is the id element.
				itemUrl = readTagText(parser, idTag).replaceAll("\\s", "");
			} else if (name.equals(summaryTag)) {
				// The summary is HTML, so its whitespace stays: "<img src" must not become "<imgsrc".
				itemSummary = readTagText(parser, summaryTag);
			} else if (name.equals(contentTag)) {
				// Content and updated keep their whitespace too. Only title and id are stripped.
				itemContent = readTagText(parser, contentTag);
			} else if (name.equals(updatedTag)) {
				itemUpdated = readTagText(parser, updatedTag);
			} else {
				skipElement(parser);
			}
		}

		return new Story(itemTitle, itemUrl, itemSummary, itemContent,
				itemUpdated);
	}

	protected final String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		String result = "";
		// Advances one event. For <a>x</a> it returns "x" and nextTag leaves the parser on </a>.
		// For <a></a> it returns "" and is already on </a>. If a child start tag comes first, it
		// returns "" and stays on that child.
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	// Skips the current element together with all nested elements
	protected final void skipElement(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		// Must be called on a start tag, otherwise IllegalStateException is thrown.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		// Depth counts open elements. For <a><b/></a>: start at 1, <b> gives 2, </b> gives 1, </a>
		// gives 0, and the parser stops on </a>.
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

}
