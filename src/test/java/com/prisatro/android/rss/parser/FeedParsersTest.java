/*
 * Parses RSS and Atom through FeedReader, built with the feed's own URL, from site files and from
 * XML written inline. parseFeed gives a Feed with its entries in document order, or null when the
 * root is neither RSS nor Atom. parseChannelOrOpml gives a Channel with URL, title and favicon,
 * and throws XmlPullParserException for such a root instead.
 */
package com.prisatro.android.rss.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prisatro.android.rss.TestSite;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

/** RSS and Atom through FeedReader: whole feeds, channels, and a feed without items. */
@RunWith(RobolectricTestRunner.class)
public class FeedParsersTest {
    /**
     * The feed's own address, which stands in for a missing channel link and becomes the Channel's
     * URL.
     */
    private static final String URL = "http://feeds.test/rss.xml";

    private static InputStream site(String name) throws Exception {
        // The same substitution the test server makes, but with a fixed host, so that the expected
        // links do not depend on a port.
        String text = new String(TestSite.read(name), StandardCharsets.UTF_8).replace("{base}", "http://site.test");
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void rssFeedKeepsItsItemsInOrder() throws Exception {
        Feed feed = (Feed) new FeedReader(URL).parseFeed(site("feed.xml"));
        assertEquals("测试新闻", feed.getTitle());
        assertEquals("http://site.test/", feed.getLink());
        assertEquals(2, feed.getEntries().size());
        Story first = feed.getEntries().get(0);
        assertEquals("第一篇", first.getTitle());
        assertEquals("http://site.test/first.html", first.getLink());
        assertEquals("Mon, 14 Dec 2026 08:00:00 GMT", first.getUpdated());
        assertTrue(first.getSummary().contains("<img src=\"http://site.test/image.png\"/>"));
        // An item without a link gets an empty string, not null.
        assertEquals("", feed.getEntries().get(1).getLink());
    }

    @Test
    public void titlesLoseTheirWhitespaceAndAFeedWithoutItemsHasNone() throws Exception {
        Feed feed = (Feed) new FeedReader(URL).parseFeed(xml(
                "<rss><channel><title> My\n Feed </title><description>d</description></channel></rss>"));
        // All whitespace is removed, not only trimmed at the ends, so " My\n Feed " becomes
        // "MyFeed".
        assertEquals("MyFeed", feed.getTitle());
        assertTrue(feed.getEntries().isEmpty());
        // Without a link element the feed's own URL stands in.
        assertEquals(URL, feed.getLink());
    }

    @Test
    public void itemsBeforeOrWithoutADescriptionAreRead() throws Exception {
        Feed before = (Feed) new FeedReader(URL).parseFeed(xml("<rss><channel><title>T</title>"
                + "<item><title>a</title></item><description>d</description><item><title>b</title></item>"
                + "</channel></rss>"));
        // Both items are read, including the one before the channel's description.
        assertEquals(2, before.getEntries().size());
        assertEquals("a", before.getEntries().get(0).getTitle());
        Feed without = (Feed) new FeedReader(URL).parseFeed(xml(
                "<rss><channel><title>T</title><item><title>a</title></item></channel></rss>"));
        assertEquals(1, without.getEntries().size());
    }

    @Test
    public void atomFeedTakesIdAsLinkAndContentAsBody() throws Exception {
        Feed feed = (Feed) new FeedReader(URL).parseFeed(site("atom.xml"));
        assertEquals("原子新闻", feed.getTitle());
        Story entry = feed.getEntries().get(0);
        // An Atom entry takes its id as its link, and its content becomes the body.
        assertEquals("http://site.test/atom-one.html", entry.getLink());
        assertEquals("<p>Body of the first entry.</p>", entry.getBody());
        assertEquals("2026-12-14T08:00:00Z", entry.getUpdated());
    }

    @Test
    public void channelsCarryUrlTitleAndFavicon() throws Exception {
        Channel rss = (Channel) new FeedReader(URL).parseChannelOrOpml(site("feed.xml"), null);
        assertEquals(URL, rss.getUrl());
        assertEquals("测试新闻", rss.getTitle());
        // The favicon sits on the host of the feed's link, site.test, not on the host of the URL
        // it was fetched from, feeds.test.
        assertEquals("http://site.test/favicon.ico", rss.getFaviconUrl());
        Channel atom = (Channel) new FeedReader(URL).parseChannelOrOpml(site("atom.xml"), null);
        assertEquals("原子新闻", atom.getTitle());
        assertEquals("http://site.test/favicon.ico", atom.getFaviconUrl());
    }

    @Test
    public void otherRootsAreNoFeed() throws Exception {
        // The same HTML root gives null from parseFeed but an exception from parseChannelOrOpml.
        assertNull(new FeedReader(URL).parseFeed(xml("<html><body/></html>")));
        try {
            new FeedReader(URL).parseChannelOrOpml(xml("<html><body/></html>"), null);
            fail();
        } catch (XmlPullParserException expected) {
        }
    }
}
