/*
 * Builds a Feed from an Atom document, starting with the parser on the feed start tag. The direct
 * children are handled one by one: title becomes the title, the href of link becomes the link,
 * summary becomes the subtitle, and each entry becomes a Story through parseItem. Any other
 * element is skipped whole. Entries are gathered in a local list and attached to the Feed only
 * once the feed's end tag is reached.
 */
package com.prisatro.android.rss.parser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AtomFeedParser extends FeedParser {

	private int elementCount = 0;

	public AtomFeedParser(String feedUrl) {
		super(feedUrl);
	}

	@Override
	protected String getRootTag() {
		return "feed";
	}

	@Override
	protected String getChannelTag() {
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
		return "link";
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

	public Feed parseFeed(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		Feed channel = new Feed();
		ArrayList items = new ArrayList();
		parser.require(XmlPullParser.START_TAG, null, rootTag);
		// Each child is consumed through its own end tag, so the first END_TAG returned here is
		// the end tag of feed.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			elementCount++;
			String name = parser.getName();
			if (name.equals(titleTag)) {
				channel.setTitle(readTagText(parser, titleTag));
			} else if (name.equals(linkTag)) {
				// An Atom link carries its address in href, not in its text.
				channel.setLink(parser.getAttributeValue(null, "href"));
				// skipElement moves past the link's end tag, so the loop resumes after it. When
				// several link elements appear, each one overwrites the last, so the href of the
				// final one remains, or null if that one has no href.
				skipElement(parser);
			} else if (name.equals(summaryTag)) {
				channel.setSubtitle(readTagText(parser, summaryTag));
			} else if (name.equals(itemTag)) {
				items.add(parseItem(parser));
			} else {
				skipElement(parser);
			}
		}
		// A new Feed has null entries, so this list is taken. It is empty, not null, when the feed
		// has no entry.
		channel.setEntries(items);
		return channel;
	}
}
