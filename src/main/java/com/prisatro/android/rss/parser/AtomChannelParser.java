/*
 * Reads only the feed-level title and link of an Atom document into a Channel, using FeedParser's
 * shared channel loop. Atom has no wrapper element around this metadata, so reading starts at the
 * feed root itself. Item tag names are supplied for the shared base fields, but parseChannel skips
 * entries.
 */
package com.prisatro.android.rss.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AtomChannelParser extends FeedParser {

	public AtomChannelParser(String feedUrl) {
		super(feedUrl);
	}

	@Override
	protected String getRootTag() {
		return "feed";
	}

	@Override
	protected String getChannelTag() {
		// Null because Atom's feed-level metadata sits directly under feed; parseChannel checks
		// only the root tag.
		return null;
	}

	@Override
	protected String getTitleTag() {
		return "title";
	}

	@Override
	protected String getItemTag() {
		return "entry";
	}

	@Override
	protected String getLinkTag() {
		return "generator";
	}

	@Override
	protected String getIdTag() {
		return "id";
	}

	@Override
	protected String getSummaryTag() {
		return "summary";
	}

	@Override
	protected String getContentTag() {
		return "content";
	}

	@Override
	protected String getUpdatedTag() {
		return "updated";
	}

	/**
	 * The parser must be on the feed start tag. The Channel's URL is preset to the feed URL.
	 */
	protected Channel parseChannel(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Channel channel = new Channel();
		channel.setUrl(feedUrl);
		parser.require(XmlPullParser.START_TAG, null, rootTag);
		// Reads the children of feed up to its end tag and leaves the parser on that end tag.
		readChannelInto(parser, channel);
		return channel;
	}
}
