/*
 * Drives SourcesActivity as MainActivity opens it, from the add button with request code 10. Setup
 * starts a TestSite, mounts storage and builds SourcesActivity from that request's intent.
 * searchFromMenu types a URL, clicks the search item and waits until a view with the given id
 * appears in the results, so the id a test passes picks the outcome it expects: a channel title,
 * the already-added hint or an error text. The subscribe test then hands the result back to
 * MainActivity by hand and checks that its title list shows the new feed.
 */
package com.prisatro.android.rss.activity;

import static com.prisatro.android.rss.TestSite.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.android.rss.MainActivity;
import com.prisatro.android.rss.R;
import com.prisatro.android.rss.TestSite;
import com.prisatro.android.rss.json.FeedSourceFileReader;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.task.DatabaseHelper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding a feed and subscribing to it, started from MainActivity's "add" button. */
@RunWith(RobolectricTestRunner.class)
public class SourcesActivityTest {
    private TestSite site;
    private MainActivity main;
    /**
     * Kept so that its intent can be passed back to MainActivity through receiveResult.
     */
    private ShadowActivity.IntentForResult request;
    private SourcesActivity sources;

    @Before
    public void openSources() throws Exception {
        site = new TestSite();
        TestSite.mountStorage();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.add).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        // MainActivity asks for a result with request code 10 when the add button is pressed.
        assertEquals(10, request.requestCode);
        sources = Robolectric.buildActivity(SourcesActivity.class, request.intent).setup().get();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    private EditText field() {
        return sources.findViewById(R.id.search_editText);
    }

    private LinearLayout results() {
        return sources.findViewById(R.id.relative_browse_content);
    }

    private void type(String text) {
        // The field is given focus before its text is set, as when a user types into it.
        shadowOf(sources).setCurrentFocus(field());
        field().setText(text);
    }

    private TextView searchFromMenu(String url, int shownId) {
        type(url);
        shadowOf(sources).clickMenuItem(R.id.search);
        // Results fill in after the search returns, so the wait is on the view with the expected
        // id and not on the click itself.
        waitFor(() -> results().findViewById(shownId) != null);
        return results().findViewById(shownId);
    }

    @Test
    public void subscribingListsTheFeedInMainActivity() throws Exception {
        TextView title = searchFromMenu(site.url("feed.xml"), android.R.id.text1);
        assertEquals("测试新闻", title.getText().toString());
        // The channel's row is the first child of the results layout.
        View channel = results().getChildAt(0);
        // The row is only clickable once its click listener is set, so clicking before then would
        // not subscribe.
        waitFor(channel::hasOnClickListeners);

        channel.performClick();
        // The image on the row becomes visible once the subscription is done, which is why the
        // wait is on it and not on the toast.
        waitFor(() -> channel.findViewById(R.id.browse_imageView).getVisibility() == View.VISIBLE);
        assertEquals("订阅成功：测试新闻", ShadowToast.getTextOfLatestToast());
        Cursor row = new DatabaseHelper(sources).getReadableDatabase()
                .query("myDatabase", new String[] {"NAME", "store"}, null, null, null, null, null);
        assertTrue(row.moveToNext());
        assertEquals("interior", row.getString(1));
        BaseItem stored = FeedSourceFileReader.read(new File(sources.getFilesDir(), row.getString(0)));
        assertEquals(site.url("feed.xml"), stored.getUrl());
        // The stored summary is a path, and the file at that path must exist.
        assertTrue(new File(stored.getSummary()).exists());

        sources.onBackPressed();
        assertTrue(sources.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sources).getResultCode());
        // The result is passed back to MainActivity by hand, because activities built separately
        // in Robolectric do not deliver results to each other.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(sources).getResultIntent());
        ListView titles = main.findViewById(R.id.list_title_item);
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 1);
        // The first-use view is hidden once there is a feed to list.
        assertEquals(View.GONE, main.findViewById(R.id.first_use_of).getVisibility());

        // Searching the same URL again finds it already added.
        TextView hint = searchFromMenu(site.url("feed.xml"), R.id.add_Rss_hint);
        // The wait is on the hint's text as well as on the view, so the check still holds if the
        // view appears before its text is filled in.
        waitFor(() -> "已经添加过了".equals(hint.getText().toString()));
    }

    @Test
    public void keyboardSearchFindsAnAtomFeed() {
        type(site.url("atom.xml"));
        // The keyboard's search action runs the same search as the menu item.
        field().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> results().findViewById(android.R.id.text1) != null);
        assertEquals("原子新闻", ((TextView) results().findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void badInputGetsItsMessage() {
        // With an empty field, the search item only shows a toast.
        shadowOf(sources).clickMenuItem(R.id.search);
        assertEquals("请输入订阅地址", ShadowToast.getTextOfLatestToast());

        TextView error = searchFromMenu(site.url("missing.xml"), R.id.errol_textView);
        // missing.xml is answered with 404, which gives the connection error followed by the URL
        // on a second line.
        assertEquals("无法连接，请检查地址\n" + site.url("missing.xml"), error.getText().toString());
        error = searchFromMenu(site.url("page.html"), R.id.errol_textView);
        // page.html is served but is not a feed, which gives a different message with the URL
        // after it.
        assertEquals("不是可以识别的订阅地址\n" + site.url("page.html"), error.getText().toString());

        sources.findViewById(R.id.edit_clock_button).performClick();
        // The clear button empties both the field and the results.
        assertEquals("", field().getText().toString());
        assertEquals(0, results().getChildCount());

        shadowOf(sources).clickMenuItem(R.id.action_about);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clipboardUrlFillsTheField() {
        ClipboardManager clipboard = (ClipboardManager) sources.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before a new SourcesActivity is built, because the field is filled from
        // the clipboard when the activity starts; only the field's text is checked.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", "https://example.org/rss"));
        sources = Robolectric.buildActivity(SourcesActivity.class, new Intent()).setup().get();
        assertEquals("https://example.org/rss", field().getText().toString());
    }
}
