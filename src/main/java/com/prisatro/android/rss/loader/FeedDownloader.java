/*
 * Opens an HTTP stream for a URL, parses it with a FeedReader built from the URL string, and
 * closes the stream whether parsing returns or throws. One variant parses a plain feed; the other
 * parses a channel or OPML document and passes a lead callback through to the reader.
 */
package com.prisatro.android.rss.loader;

import com.prisatro.android.rss.lead.LeadCallback;
import com.prisatro.android.rss.parser.Content;
import com.prisatro.android.rss.parser.FeedReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParserException;

public class FeedDownloader {

	public Content fetchFeed(URL url) throws IOException, XmlPullParserException {
		HttpFetcher fetcher=new HttpFetcher();
		// The stream is opened before the try, so if opening fails there is nothing to close and
		// the exception propagates.
		InputStream inputstream=fetcher.openStream(url);
		FeedReader reader=new FeedReader(url.toString());
		try{
			return reader.parseFeed(inputstream);
		}finally{
			inputstream.close();
		}
	}
	
	public Content fetchFeed(URL url, LeadCallback leadCallback) throws IOException, XmlPullParserException {
		HttpFetcher fetcher=new HttpFetcher();
		InputStream inputstream=fetcher.openStream(url);
		FeedReader reader=new FeedReader(url.toString());
		try{
			return reader.parseChannelOrOpml(inputstream,leadCallback);
		}finally{
			inputstream.close();
		}
	}
}
