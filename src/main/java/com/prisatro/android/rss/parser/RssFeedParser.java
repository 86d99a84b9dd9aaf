package com.prisatro.android.rss.parser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssFeedParser extends FeedParser {

	public RssFeedParser(String feedUrl) {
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
		return "link";
	}

	@Override
	public String getSummaryTag() {
		return "description";
	}

	@Override
	public String getContentTag() {
		return "content:encoded";
	}

	@Override
	public String getUpdatedTag() {
		return "pubDate";
	}

	protected Feed parseFeed(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Feed feed = new Feed();
		ArrayList items = new ArrayList();
		// Entries is an empty list, not null, when no items were collected. It is set first, so
		// readFeedInto can add the items that come before the description.
		feed.setEntries(items);
		// The parser must be on the rss start tag. Any direct child other than channel makes
		// require throw.
		parser.require(XmlPullParser.START_TAG, null, rootTag);
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			parser.require(XmlPullParser.START_TAG, null, channelTag);
			readFeedInto(parser, feed);
			// readFeedInto stops after the description, or on the channel's end tag when there is
			// none; only in the first case is there more of the channel to read.
			while (!channelTag.equals(parser.getName()) && parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equals(itemTag)) {
					items.add(parseItem(parser));
				} else {
					skipElement(parser);
				}
			}
		}
		// When no link element supplied one, the feed URL becomes the link.
		if(feed.getLink() == null){
			feed.setLink(feedUrl);
		}
		return feed;
	}
}
