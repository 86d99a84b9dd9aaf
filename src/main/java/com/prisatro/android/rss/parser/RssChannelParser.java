/*
 * Reads only a channel's metadata from an RSS document. The rss root must contain channel
 * elements, and their title and link fill a Channel whose URL is preset to the feed URL. Item tag
 * names are supplied too, but readChannelInto skips items.
 */
package com.prisatro.android.rss.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssChannelParser extends FeedParser {

	public RssChannelParser(String feedUrl) {
		super(feedUrl);
	}

	@Override
	protected String getRootTag() {
		return "rss";
	}

	@Override
	protected String getChannelTag() {
		return "channel";
	}

	@Override
	protected String getTitleTag() {
		return "title";
	}

	@Override
	protected String getItemTag() {
		return "item";
	}

	@Override
	protected String getLinkTag() {
		return "link";
	}

	@Override
	protected String getIdTag() {
		// Same as the link tag, so parseItem takes each item's link element as its URL.
		return "link";
	}

	@Override
	protected String getSummaryTag() {
		return "description";
	}

	@Override
	protected String getContentTag() {
		// With namespace processing off, as FeedReader sets it, getName returns the prefixed name,
		// so the match is on content:encoded as written.
		return "content:encoded";
	}

	@Override
	protected String getUpdatedTag() {
		return "pubDate";
	}

	/**
	 * Every direct child of rss must be channel, or require throws. The URL is preset to the
	 * feed URL before reading.
	 */
	public Channel parseChannel(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Channel feed = new Channel();
		feed.setUrl(feedUrl);
		parser.require(XmlPullParser.START_TAG, null, rootTag);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			parser.require(XmlPullParser.START_TAG, null, channelTag);
			// With several channels, each one's title and link overwrite those of an earlier one.
			readChannelInto(parser, feed);
		}
		return feed;
	}

}
