/*
 * Round-trips each JSON store through files in a TemporaryFolder: feed sources, single articles, a
 * lead's feed list and a list of links. Every test mounts storage first, because writes go through
 * FileWriter, and the last test shows that FileWriter refuses to write without registered room.
 * Malformed or mismatched content is expected to throw JSONException when read, not to give
 * partial data.
 */
package com.prisatro.android.rss.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prisatro.android.rss.TestSite;
import com.prisatro.android.rss.lead.FeedEntry;
import com.prisatro.android.rss.lead.LeadData;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.parser.Story;
import com.prisatro.android.rss.util.FileWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The JSON files: feed sources, articles, feed lists and link lists. */
@RunWith(RobolectricTestRunner.class)
public class JsonStoresTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void room() {
        // Without the free space registered here, every write in these tests would fail as the
        // last test does.
        TestSite.mountStorage();
    }

    @Test
    public void feedSourceRoundTripKeepsEveryFieldAndEmptiesNulls() throws Exception {
        BaseItem source = new BaseItem();
        source.setTitle("标题");
        source.setUrl("http://a.test/rss");
        source.setContent("http://a.test/favicon.ico");
        File file = folder.newFile();
        FeedSourceFileWriter.write(file, source);
        BaseItem read = FeedSourceFileReader.read(file);
        assertEquals("标题", read.getTitle());
        assertEquals("http://a.test/rss", read.getUrl());
        assertEquals("http://a.test/favicon.ico", read.getContent());
        // The summary was never set, so it is read back as an empty string and not as null.
        assertEquals("", read.getSummary());
    }

    @Test
    public void articleRoundTripAndMissingKey() throws Exception {
        Story story = new Story("题", "http://a.test/1", "摘要", null, "today");
        story.setAuthor("作者");
        File file = folder.newFile();
        ArticleFileStore.write(file, story);
        Story read = ArticleFileStore.read(file);
        assertEquals("题", read.getTitle());
        assertEquals("作者", read.getAuthor());
        assertEquals("today", read.getUpdated());
        assertEquals("摘要", read.getSummary());
        // The content passed as null is written and read back as an empty string.
        assertEquals("", read.getContent());

        // A file with only a title lacks keys the reader needs, so reading it throws.
        FileWriter.writeBytes(file, "{\"title\":\"题\"}".getBytes());
        try {
            ArticleFileStore.read(file);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void feedListStoresEntriesUnderTheLeadTitle() throws Exception {
        FeedEntry withPage = new FeedEntry();
        withPage.setUrl("http://a.test/rss");
        withPage.setTitle("甲");
        withPage.setSiteUrl("http://a.test/home");
        FeedEntry without = new FeedEntry();
        without.setUrl("http://b.test/feed");
        without.setTitle("乙");
        LeadData lead = new LeadData();
        lead.setTitle("引导");
        lead.setItems(new ArrayList(Arrays.asList(withPage, without)));
        File file = folder.newFile();
        FeedListFileWriter.write(file, lead);

        // The list is read under the lead's title, and another title makes the read throw.
        ArrayList<BaseItem> items = ItemListReader.readItems(file, "引导");
        assertEquals(2, items.size());
        assertEquals("http://a.test/rss", items.get(0).getUrl());
        assertEquals("甲", items.get(0).getTitle());
        // Each entry's content is the favicon at the root of its feed URL's host, including the
        // entry that has no site URL.
        assertEquals("http://a.test/favicon.ico", items.get(0).getContent());
        assertEquals("http://b.test/favicon.ico", items.get(1).getContent());
        try {
            ItemListReader.readItems(file, "别的");
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void linkListAddsRemovesAndStartsEmpty() throws Exception {
        File file = new File(folder.getRoot(), "links");
        // A file that does not exist yet reads as an empty list.
        assertTrue(LinkListStore.readLinks(file).isEmpty());
        LinkListStore.addLink(file, "a");
        LinkListStore.addLink(file, "b");
        LinkListStore.addLink(file, "a");
        // The list goes [a], then [a, b], then [a, b, a]; removing a drops only the first match,
        // which leaves [b, a].
        LinkListStore.removeLink(file, "a");
        assertEquals(Arrays.asList("b", "a"), LinkListStore.readLinks(file));

        // An object where a list is expected makes the read throw.
        FileWriter.writeBytes(file, "{}".getBytes());
        try {
            LinkListStore.readLinks(file);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void writingWithoutRoomFailsAndLeavesNoFile() throws Exception {
        // Clearing the registered stats leaves no room anywhere, so the write fails with the
        // out-of-space message and no file is created.
        ShadowStatFs.reset();
        File file = new File(folder.getRoot(), "full");
        try {
            FileWriter.writeBytes(file, new byte[10]);
            fail();
        } catch (IOException expected) {
            assertEquals("储存空间不足", expected.getMessage());
        }
        assertTrue(!file.exists());
    }
}
