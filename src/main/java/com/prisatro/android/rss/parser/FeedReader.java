package com.prisatro.android.rss.parser;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.prisatro.android.rss.loader.HttpFetcher;
import com.prisatro.android.rss.lead.LeadCallback;

public class FeedReader {

	private String feedUrl = null;

	public FeedReader(String url) {
		this.feedUrl = url;
	}

	/**
	 * With namespace processing off, prefixed names like content:encoded match as literal strings.
	 * A null encoding lets the parser detect it. nextTag leaves the parser on the root start tag.
	 */
	private XmlPullParser createParser(InputStream content)
			throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(content, null);
		parser.nextTag();
		return parser;
	}

	/**
	 * Picks the parser by root element name and returns null for any other root.
	 */
	public Content parseFeed(InputStream content) throws IOException,
			XmlPullParserException {
		XmlPullParser parser = createParser(content);
		
		if (parser.getName().equals("rss")) {
			return new RssFeedParser(feedUrl).parseFeed(parser);
		} else if (parser.getName().equals("feed")) {
			return new AtomFeedParser(feedUrl).parseFeed(parser);
		} else {
			return null;
		}
	}

	/**
	 * Unlike parseFeed, an unknown root throws. For OPML the given stream is not read further: the
	 * URL is fetched again and null is returned; a failed fetch or parse throws
	 * XmlPullParserException.
	 */
	public Content parseChannelOrOpml(InputStream content, LeadCallback callback)
			throws IOException, XmlPullParserException {
		XmlPullParser parser = createParser(content);		
		
		if (parser.getName().equals("rss")) {
			return new RssChannelParser(feedUrl).parseChannel(parser);
		} else if (parser.getName().equals("feed")) {
			return new AtomChannelParser(feedUrl).parseChannel(parser);
		} else if (parser.getName().equals("opml")) {
			// OPML documents are fetched again and handed to the callback
			try {
				callback.onSaved(OpmlParser.parse(new HttpFetcher().openStream(new URL(feedUrl))));
			} catch (Exception e) {
				throw new XmlPullParserException(e.getMessage());
			}
			return null;
		} else {
			throw new XmlPullParserException("");
		}
	}
}
