/*
 * Checks that OpmlParser turns OPML outlines carrying a feed URL into FeedEntry items under the
 * head title. It also checks that FeedReader, given an OPML stream, returns null and passes the
 * lead data to its callback. Parsing the raw bytes keeps the literal {base} text, while the
 * callback's entries carry the TestSite's real URLs. So the callback gets what FeedReader fetched
 * from its own URL, not the stream it was handed.
 */
package com.prisatro.android.rss.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prisatro.android.rss.TestSite;
import com.prisatro.android.rss.lead.FeedEntry;
import com.prisatro.android.rss.lead.LeadData;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

/** OPML outlines, and FeedReader handing an OPML document to its callback. */
@RunWith(RobolectricTestRunner.class)
public class OpmlParserTest {

    @Test
    public void outlinesWithXmlUrlBecomeEntries() throws Exception {
        LeadData lead = OpmlParser.parse(new ByteArrayInputStream(TestSite.read("lead.opml")));
        assertEquals("科技引导", lead.getTitle());
        assertEquals(2, lead.getItems().size());
        FeedEntry titled = (FeedEntry) lead.getItems().get(0);
        assertEquals("{base}/feed.xml", titled.getUrl());
        assertEquals("测试新闻", titled.getTitle());
        assertEquals("{base}/", titled.getSiteUrl());
        // Without a title attribute the text attribute names the feed.
        FeedEntry texted = (FeedEntry) lead.getItems().get(1);
        assertEquals("原子新闻", texted.getTitle());
        // The second entry carries no site URL, and getSiteUrl gives null for it.
        assertNull(texted.getSiteUrl());
    }

    @Test
    public void noTitleAndNoOutlines() throws Exception {
        // An empty head and body give a null title, not an empty string, and an empty item list
        // rather than null.
        LeadData lead = OpmlParser.parse(new ByteArrayInputStream("<opml><head/><body/></opml>".getBytes()));
        assertNull(lead.getTitle());
        assertTrue(lead.getItems().isEmpty());
    }

    @Test
    public void feedReaderFetchesAnOpmlAgainForItsCallback() throws Exception {
        TestSite site = new TestSite();
        List<LeadData> saved = new ArrayList<>();
        try {
            // A null return marks the stream as OPML rather than a channel, and the lead data goes
            // to the callback exactly once instead.
            assertNull(new FeedReader(site.url("lead.opml")).parseChannelOrOpml(
                    new ByteArrayInputStream(TestSite.read("lead.opml")), saved::add));
            assertEquals(1, saved.size());
            assertEquals(site.url("feed.xml"), ((FeedEntry) saved.get(0).getItems().get(0)).getUrl());

            // A second fetch that fails reaches no callback and throws, as a bad feed does.
            try {
                new FeedReader(site.url("gone.opml")).parseChannelOrOpml(
                        new ByteArrayInputStream(TestSite.read("lead.opml")), saved::add);
                fail();
            } catch (XmlPullParserException expected) {
            }
            // The failed fetch added nothing, so the earlier entry is still the only one saved.
            assertEquals(1, saved.size());
        } finally {
            site.stop();
        }
    }
}
