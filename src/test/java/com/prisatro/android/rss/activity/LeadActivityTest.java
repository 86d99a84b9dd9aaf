/*
 * Covers LeadActivity as reached by searching an OPML URL in SourcesActivity. Each test serves the
 * site's files from a fresh TestSite on the loopback address and stops it afterwards. importByUrl
 * searches the URL of lead.opml and builds LeadActivity from the intent that the search starts, so
 * each call gives a new, unsaved lead. save() clears earlier toasts, sets the title, clicks the
 * save item and returns the text of the toast it causes, which lets each check read the message of
 * exactly one save.
 */
package com.prisatro.android.rss.activity;

import static com.prisatro.android.rss.TestSite.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.TestSite;
import com.prisatro.android.rss.task.DatabaseHelper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Importing an OPML by URL, and saving a lead. */
@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {
    private TestSite site;

    @Before
    public void startSite() throws Exception {
        site = new TestSite();
        TestSite.mountStorage();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Searches the OPML URL in SourcesActivity and opens the LeadActivity that it starts. */
    private LeadActivity importByUrl() {
        // A bare intent is enough here, since this search path does not depend on a request code
        // from MainActivity.
        SourcesActivity sources = Robolectric.buildActivity(SourcesActivity.class, new Intent()).setup().get();
        EditText field = sources.findViewById(R.id.search_editText);
        shadowOf(sources).setCurrentFocus(field);
        field.setText(site.url("lead.opml"));
        shadowOf(sources).clickMenuItem(R.id.search);
        Intent[] started = new Intent[1];
        // The array holds the intent because getNextStartedActivity hands each started intent out
        // only once, and the lambda cannot assign a local variable.
        waitFor(() -> (started[0] = shadowOf(sources).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(LeadActivity.class, started[0]).setup().get();
    }

    private ListView entries(LeadActivity lead) {
        return lead.findViewById(R.id.lead_main_listView);
    }

    private String save(LeadActivity lead, String title) {
        // Without this reset the toast from the previous save would satisfy the wait at once and
        // its text would be returned.
        ShadowToast.reset();
        ((EditText) lead.findViewById(android.R.id.text1)).setText(title);
        shadowOf(lead).clickMenuItem(R.id.action_lead);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opmlUrlOpensLeadWithItsFeeds() {
        LeadActivity lead = importByUrl();
        assertEquals("科技引导", ((EditText) lead.findViewById(android.R.id.text1)).getText().toString());
        ListView list = entries(lead);
        // lead.opml holds two feeds, and the first one keeps the feed title 测试新闻.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("测试新闻", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void savingWritesTheLeadOnceAndRefusesBadInput() throws Exception {
        LeadActivity lead = importByUrl();
        ListView list = entries(lead);
        // Removing row 1 leaves one feed, which is enough for the later saves to succeed.
        list.getAdapter().getView(1, null, list).findViewById(R.id.imageButton_remove).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("请输入引导名称", save(lead, ""));

        // A write that fails for another reason than room records nothing.
        File folder = new File(lead.getExternalFilesDir(null), "lead");
        folder.delete();
        folder.createNewFile();
        assertEquals("储存空间不足", save(importByUrl(), "坏的引导"));
        // The plain file is removed so that the next save can create the real folder.
        folder.delete();

        assertEquals("保存成功", save(lead, "我的引导"));
        // The row is looked up by title; its NAME column holds the file name under lead/ and the
        // store column the kind of storage.
        Cursor row = new DatabaseHelper(lead).getReadableDatabase().query("leadDatabase",
                new String[] {"NAME", "store", "folder"}, "DATA1_title=?", new String[] {"我的引导"},
                null, null, null);
        assertTrue(row.moveToNext());
        assertEquals("private_e", row.getString(1));
        assertTrue(new File(lead.getExternalFilesDir(null), "lead/" + row.getString(0)).exists());
        // Saving again from the same activity is refused once it has been saved.
        assertEquals("已经保存过了", save(lead, "我的引导"));

        LeadActivity again = importByUrl();
        assertEquals("已有同名的引导", save(again, "我的引导"));
        ListView all = entries(again);
        // Row 1 is removed before row 0, so that after the first removal index 0 still points at
        // the remaining feed and the list ends empty.
        all.getAdapter().getView(1, null, all).findViewById(R.id.imageButton_remove).performClick();
        all.getAdapter().getView(0, null, all).findViewById(R.id.imageButton_remove).performClick();
        assertEquals("没有可以保存的订阅", save(again, "另一个"));
    }
}
