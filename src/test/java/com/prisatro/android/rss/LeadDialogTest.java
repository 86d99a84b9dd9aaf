/*
 * Robolectric tests of leads. Before each test, four leads are written as files under the external
 * "lead" folder, each with matching rows in leadDatabase, all pointing at the test site's RSS
 * feed, and then MainActivity is started. One test opens a lead from the title panel's lead dialog
 * and reads its feed; the other filters leads in LeadSelectActivity, deletes one, and returns
 * another to MainActivity. Each check waits through waitFor for the state it expects, because
 * loading and deleting finish in the background.
 */
package com.prisatro.android.rss;

import static com.prisatro.android.rss.TestSite.contentMargin;
import static com.prisatro.android.rss.TestSite.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.android.rss.activity.LeadSelectActivity;
import com.prisatro.android.rss.json.FeedListFileWriter;
import com.prisatro.android.rss.json.ItemListReader;
import com.prisatro.android.rss.lead.FeedEntry;
import com.prisatro.android.rss.lead.LeadData;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Opening a lead from the lead dialog, and searching and deleting leads. */
@RunWith(RobolectricTestRunner.class)
public class LeadDialogTest {
    /**
     * The titles mix scripts and letter case so the filter test can show that "Tech" matches "Tech
     * news" but not "tech notes". Each title's index is also its lead's file name and NAME value.
     */
    private static final String[] TITLES = {"科技引导", "Tech news", "tech notes", "生活"};
    private TestSite site;
    private MainActivity main;
    private ListView titles;

    /** Four saved leads, each with the test site's RSS feed, as LeadSaveTask stores them. */
    @Before
    public void saveLeadsAndStart() throws Exception {
        site = new TestSite();
        TestSite.mountStorage();
        Context context = RuntimeEnvironment.getApplication();
        new AppPreferences(context).setLeadFirst(false);
        for (int i = 0; i < TITLES.length; i++) {
            FeedEntry entry = new FeedEntry();
            entry.setUrl(site.url("feed.xml"));
            entry.setTitle("测试新闻");
            entry.setSiteUrl(site.base() + "/");
            LeadData lead = new LeadData();
            lead.setTitle(TITLES[i]);
            lead.setItems(new ArrayList(List.of(entry)));
            // The file is named by the index, "0" to "3", which is the same value stored in the
            // row's NAME column; the tests later read file "0" for the first title and expect file
            // "1" to disappear when "Tech news" is deleted.
            FeedListFileWriter.write(new File(context.getExternalFilesDir("lead"), "" + i), lead);
            ContentValues row = new ContentValues();
            row.put("NAME", "" + i);
            row.put("folder", "lead");
            // The folder and store values match where the file above was written, under
            // getExternalFilesDir("lead").
            row.put("store", "private_e");
            row.put("DATA1_title", TITLES[i]);
            new DatabaseHelper(context).getWritableDatabase().insert("leadDatabase", null, row);
        }
        // setup() takes the activity through create, start and resume, so all four rows are
        // already in the database when it first loads.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        titles = main.findViewById(R.id.list_title_item);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Opens the title panel and the lead dialog from its expansion button. */
    private Dialog openLeadDialog() {
        main.findViewById(R.id.title_item).performClick();
        // The expansion button is clicked only after the content margin reaches the title width,
        // that is, once the title panel is fully open.
        waitFor(() -> contentMargin(main) == main.getTitleWidth());
        main.findViewById(R.id.expansion_imageButton).performClick();
        // The check requires the dialog's list view, not just the existence of some dialog, so an
        // earlier or unrelated dialog does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.resources_list_view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A new row view is requested from the adapter, so the result does not depend on which
     * children the ListView has laid out.
     */
    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1))
                .getText().toString();
    }

    private void waitForLead(String title) {
        // A lead counts as loaded when the header shows its title and the title list holds exactly
        // one entry, which is that lead's single feed.
        waitFor(() -> title.equals(((TextView) main.findViewById(R.id.textView_table)).getText().toString())
                && titles.getAdapter() != null && titles.getAdapter().getCount() == 1);
    }

    @Test
    public void leadDialogOpensALeadWhoseFeedsRead() throws Exception {
        ListView rows = openLeadDialog().findViewById(R.id.resources_list_view);
        // Six rows means the four leads plus two other rows. Row 1 shows the same label the header
        // shows for saved subscriptions, and the leads begin at row 2.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("我的订阅", text(rows, 1));
        assertEquals("科技引导", text(rows, 2));

        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 0);
        waitForLead("科技引导");
        File leadFile = new File(main.getExternalFilesDir("lead"), "0");
        // The lead file is rewritten in the background; the wait ends when its first item's
        // summary is a path to a file that exists, and any exception while reading counts as not
        // ready yet.
        waitFor(() -> {
            try {
                String icon = ((BaseItem) ItemListReader.readItems(leadFile, "科技引导").get(0)).getSummary();
                return !icon.isEmpty() && new File(icon).exists();
            } catch (Exception e) {
                return false;
            }
        });

        titles.performItemClick(titles.getAdapter().getView(0, null, titles), 0, 0);
        ListView stories = main.findViewById(R.id.list_content_item);
        waitFor(() -> stories.getAdapter() != null && contentMargin(main) == 0);
        // The test site's feed holds two stories, which is the same count ReadingJobsTest expects.
        assertEquals(2, stories.getAdapter().getCount());
    }

    @Test
    public void leadSelectFiltersReturnsAndDeletes() {
        View search = openLeadDialog().findViewById(R.id.search_lead);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // 30 is the request code the search button uses to start LeadSelectActivity.
        assertEquals(30, request.requestCode);
        // Robolectric records the started activity instead of launching it, so the test builds it
        // by hand from the recorded intent.
        LeadSelectActivity select = Robolectric.buildActivity(LeadSelectActivity.class, request.intent)
                .setup().get();
        ListView leads = select.findViewById(R.id.lead_main_listView);
        // Five rows: the four leads after one other row, so "Tech news" sits at position 2.
        assertEquals(5, leads.getAdapter().getCount());

        // The filter is case-sensitive.
        ((EditText) select.findViewById(android.R.id.text1)).setText("Tech");
        waitFor(() -> leads.getAdapter().getCount() == 1);
        assertEquals("Tech news", text(leads, 0));
        ((EditText) select.findViewById(android.R.id.text1)).setText("");
        waitFor(() -> leads.getAdapter().getCount() == 5);

        // Position 2 holds "Tech news", which is stored as file "1" with the title in its
        // DATA1_title column; both are checked below.
        View tech = leads.getAdapter().getView(2, null, leads);
        leads.getOnItemLongClickListener().onItemLongClick(leads, tech, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(() -> leads.getAdapter().getCount() == 4);
        assertFalse(new File(main.getExternalFilesDir("lead"), "1").exists());
        assertFalse(new DatabaseHelper(main).getReadableDatabase().query("leadDatabase", null,
                "DATA1_title=?", new String[] {"Tech news"}, null, null, null).moveToNext());

        // The click that follows a long press is swallowed; the next one picks the lead.
        leads.performItemClick(leads.getAdapter().getView(1, null, leads), 1, 0);
        leads.performItemClick(leads.getAdapter().getView(1, null, leads), 1, 0);
        // The pick finishes the selector with RESULT_OK. Robolectric does not deliver the result
        // on its own, so the test passes it to MainActivity along with the original request
        // intent.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // After the deletion, position 1 is still the first lead, so that lead is the one that
        // loads.
        waitForLead("科技引导");
    }
}
