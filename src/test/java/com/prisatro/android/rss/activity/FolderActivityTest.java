/*
 * Runs the OPML import path through the folder browser under Robolectric. Setup writes a small
 * tree of folders and files into the shadowed external storage, then opens MainActivity, clicks
 * the expansion button, waits for the dialog's resources list and clicks its first row, which
 * yields the intent that FolderActivity is built from. The tests read the list through shown(),
 * tap rows by their visible name, and after each tap wait for the whole expected listing with
 * waitForListing rather than expecting the list to change at once. Opening an OPML file starts
 * LeadActivity, and a non-OPML .xml file only gives a toast.
 */
package com.prisatro.android.rss.activity;

import static com.prisatro.android.rss.TestSite.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.android.rss.MainActivity;
import com.prisatro.android.rss.R;
import com.prisatro.android.rss.TestSite;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Importing an OPML file: from the lead dialog's first row into the folders of external storage. */
@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    private FolderActivity folders;
    private ListView list;

    @Before
    public void openFromTheLeadDialog() throws Exception {
        // Runs before any activity starts so that they see external storage as mounted, with room
        // on it.
        TestSite.mountStorage();
        File root = Environment.getExternalStorageDirectory();
        new File(root, "a").mkdirs();
        new File(root, "B").mkdirs();
        // A hidden folder is created so that the tests can check it never appears in the listing.
        new File(root, ".hidden").mkdirs();
        Files.write(new File(root, "a/feeds.xml").toPath(), TestSite.read("lead.opml"));
        // The same OPML content under an upper-case name checks that the .xml match ignores case.
        Files.write(new File(root, "B/FEEDS.XML").toPath(), TestSite.read("lead.opml"));
        // Has an .xml name but holds only an empty rss element, so it is listed but cannot be read
        // as OPML.
        Files.write(new File(root, "other.xml").toPath(), "<rss/>".getBytes());
        // Neither a folder nor an .xml file, so it is expected to be missing from every listing.
        Files.write(new File(root, "notes.txt").toPath(), "notes".getBytes());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.expansion_imageButton).performClick();
        // Waits for the resources list inside the dialog, not just for a dialog, because the first
        // dialog found may not hold that list yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.resources_list_view) != null);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.resources_list_view);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Takes the intent MainActivity started, so FolderActivity is built with the same extras a
        // real launch would give it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        folders = Robolectric.buildActivity(FolderActivity.class, intent).setup().get();
        list = folders.findViewById(android.R.id.list);
    }

    /**
     * Builds a fresh view for each adapter position and reads its text1, so the names reflect the
     * adapter's current data even if nothing has been laid out.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1))
                    .getText().toString());
        }
        return names;
    }

    private void waitForListing(List<String> names) {
        // The adapter is null until the first listing arrives, and the comparison covers the whole
        // list in order, so a partial or stale listing keeps the wait going.
        waitFor(() -> list.getAdapter() != null && shown().equals(names));
    }

    private void tap(String name) {
        // Callers only tap names that the current listing shows, because indexOf gives -1 for a
        // missing name.
        int position = shown().indexOf(name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /**
     * The root order B, a, other.xml follows from the case-sensitive sort: 'B' is 66 and 'a' is
     * 97, so upper-case names come first.
     */
    @Test
    public void browsingFoldersOpensAnOpmlFile() {
        // Sorted by name, case-sensitive; other files and hidden folders are left out.
        waitForListing(List.of("B", "a", "other.xml"));
        tap("a");
        // Inside a subfolder, the row that goes back to the parent folder comes after the files.
        waitForListing(List.of("feeds.xml", "返回上一级"));
        tap("返回上一级");
        waitForListing(List.of("B", "a", "other.xml"));
        tap("a");
        waitForListing(List.of("feeds.xml", "返回上一级"));
        // Back inside a subfolder returns to the parent listing instead of finishing the activity.
        folders.onBackPressed();
        waitForListing(List.of("B", "a", "other.xml"));

        tap("other.xml");
        waitFor(() -> "无法读取该文件".equals(ShadowToast.getTextOfLatestToast()));

        // An upper-case .XML file opens as a file; a folder gone since its listing shows empty.
        tap("B");
        waitForListing(List.of("FEEDS.XML", "返回上一级"));
        tap("FEEDS.XML");
        // Only checks that some activity was started for the upper-case file; its contents are
        // checked through feeds.xml further down.
        waitFor(() -> shadowOf(folders).getNextStartedActivity() != null);
        folders.onBackPressed();
        waitForListing(List.of("B", "a", "other.xml"));
        File b = new File(Environment.getExternalStorageDirectory(), "B");
        // The file goes first because File.delete removes only an empty folder.
        new File(b, "FEEDS.XML").delete();
        b.delete();
        tap("B");
        // A folder that no longer exists lists only the row that goes back to its parent.
        waitForListing(List.of("返回上一级"));
        folders.onBackPressed();
        waitForListing(List.of("a", "other.xml"));

        tap("a");
        waitForListing(List.of("feeds.xml", "返回上一级"));
        tap("feeds.xml");
        // The one-element array lets the lambda keep the intent, since getNextStartedActivity
        // hands each started intent out only once and a lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(folders).getNextStartedActivity()) != null);
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, started[0]).setup().get();
        // The title field carries the title taken from lead.opml.
        assertEquals("科技引导", ((TextView) lead.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void menuAboutAndCloseAndBackAtTheRoot() {
        waitForListing(List.of("B", "a", "other.xml"));
        shadowOf(folders).clickMenuItem(R.id.action_about);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        folders.onBackPressed();
        // At the root, back finishes the activity instead of moving up a folder.
        assertTrue(folders.isFinishing());
        // Built without an intent, only to check that the settings item also finishes the
        // activity.
        FolderActivity again = Robolectric.buildActivity(FolderActivity.class).setup().get();
        shadowOf(again).clickMenuItem(R.id.action_settings);
        assertTrue(again.isFinishing());
    }
}
