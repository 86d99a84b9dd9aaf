/*
 * Robolectric tests of the everyday reading paths. Before each test, one subscription pointing at
 * the test site's feed is stored as a file under external storage plus a row in myDatabase, the
 * first-use flags are cleared, and the process-wide SwitchState, ScrollLock and GestureLock are
 * reset, because their static state outlives a single test. Helpers open the title panel and read
 * the feed, tap stories through MainActivity's onTouch, and build DetailsActivity and
 * ShareActivity by hand from the intents Robolectric records. The tests check what appears on
 * screen, in toasts, in files, in database rows and on the clipboard.
 */
package com.prisatro.android.rss;

import static com.prisatro.android.rss.TestSite.contentMargin;
import static com.prisatro.android.rss.TestSite.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.android.rss.activity.DetailsActivity;
import com.prisatro.android.rss.activity.ShareActivity;
import com.prisatro.android.rss.control.GestureLock;
import com.prisatro.android.rss.control.SwitchState;
import com.prisatro.android.rss.json.ArticleFileStore;
import com.prisatro.android.rss.json.FeedSourceFileWriter;
import com.prisatro.android.rss.json.LinkListStore;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;
import com.prisatro.android.rss.view.ScrollLock;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Later launches, reading a feed and an article, collecting, favourites, deleting a subscription,
 * sharing, the QR image's actions, and sliding the panels.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
    private TestSite site;
    private File stored;
    private MainActivity main;
    private ListView titles;
    private ListView stories;

    /** One subscription, stored on external storage as SubscribeTask stores it there. */
    @Before
    public void subscribeAndStart() throws Exception {
        site = new TestSite();
        TestSite.mountStorage();
        // These switches are static, so a value left by an earlier test would carry over;
        // GestureLock in particular would make the story list ignore taps and long presses.
        SwitchState.disableIfAllowed();
        ScrollLock.enable();
        GestureLock.unlock();
        Context context = RuntimeEnvironment.getApplication();
        // Both first-use flags are cleared, so the launch is treated as a later one and the hint
        // stays hidden, as laterLaunchListsTheSavedSubscriptions asserts.
        new AppPreferences(context).setSubscribeFirst(false);
        new AppPreferences(context).setFirst(false);
        BaseItem feed = new BaseItem();
        feed.setTitle("测试新闻");
        feed.setUrl(site.url("feed.xml"));
        // The file name "42" equals the row's NAME, and the row's folder and store values match
        // this file's location under getExternalFilesDir(null).
        stored = new File(context.getExternalFilesDir(null), "subscription/42");
        stored.getParentFile().mkdirs();
        FeedSourceFileWriter.write(stored, feed);
        ContentValues row = new ContentValues();
        row.put("NAME", "42");
        row.put("store", "private_e");
        row.put("folder", "subscription");
        new DatabaseHelper(context).getWritableDatabase().insert("myDatabase", null, row);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        titles = main.findViewById(R.id.list_title_item);
        stories = main.findViewById(R.id.list_content_item);
        // The subscription list is filled in the background, so no test starts until the adapter
        // is set.
        waitFor(() -> titles.getAdapter() != null);
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /**
     * Each click on a panel button moves the content; the margin equals the title width when the
     * panel is open and 0 when it is closed.
     */
    private void slideWith(View button, int margin) {
        button.performClick();
        waitFor(() -> contentMargin(main) == margin);
    }

    private View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the title panel and taps the subscription, which closes it and loads the feed. */
    private void readFeed() {
        slideWith(main.findViewById(R.id.title_item), main.getTitleWidth());
        titles.performItemClick(row(titles, 0), 0, 0);
        // Tapping the subscription closes the panel. The wait also requires SwitchState to be
        // cleared, because the swipe test shows that taps open stories only after it is off.
        waitFor(() -> stories.getAdapter() != null && contentMargin(main) == 0 && !SwitchState.isEnabled());
    }

    private DetailsActivity openStory(int position) {
        // Robolectric only records the intent, so DetailsActivity is built from it. The pager is
        // ready when it holds two pages, one for each story in the feed.
        tapStory(position);
        Intent intent = shadowOf(main).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        waitFor(() -> ((ViewPager) details.findViewById(R.id.container)).getChildCount() == 2);
        return details;
    }

    private Dialog longPressSubscription() {
        // The long-click listener is called directly rather than simulating a press, and the
        // dialog it shows is returned.
        titles.getOnItemLongClickListener().onItemLongClick(titles, row(titles, 0), 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void laterLaunchListsTheSavedSubscriptions() {
        assertEquals(View.GONE, main.findViewById(R.id.first_use_of).getVisibility());
        assertEquals(1, titles.getAdapter().getCount());
        assertEquals("测试新闻", text(row(titles, 0), R.id.title_item_textView));
        assertEquals("我的订阅", ((TextView) main.findViewById(R.id.textView_table)).getText().toString());
    }

    @Test
    public void readingAFeedListsItsStories() {
        readFeed();
        // The content header switches to the feed's title.
        assertEquals("测试新闻", main.titleTextView.getText().toString());
        assertEquals(2, stories.getAdapter().getCount());
        View first = row(stories, 0);
        assertEquals("第一篇", text(first, R.id.content_text_title));
        assertEquals("测试新闻", text(first, R.id.content_text_title_author));
        assertTrue(text(first, R.id.content_text_content).startsWith("The first story tells of a long day"));
        // The row's text is checked both by its opening words and by an exact length of 100
        // characters.
        assertEquals(100, text(first, R.id.content_text_content).length());
        ImageView image = first.findViewById(R.id.content_title_imageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        View second = row(stories, 1);
        // The second story has no text and no image, so its text is empty and its image view is
        // GONE.
        assertEquals("", text(second, R.id.content_text_content));
        assertEquals(View.GONE, second.findViewById(R.id.content_title_imageView).getVisibility());
    }

    @Test
    public void readingAnArticleShowsItAndOpensItsLink() {
        readFeed();
        DetailsActivity details = openStory(0);
        ViewPager pager = details.findViewById(R.id.container);
        View page = pager.getChildAt(0);
        assertEquals("第一篇", text(page, R.id.details_title_text));
        assertEquals("Mon, 14 Dec 2026 08:00:00 GMT", text(page, R.id.details_time_text));
        // The article HTML loads asynchronously, so the test waits until loadDataWithBaseURL has
        // been called before checking its content.
        waitFor(() -> shadowOf((WebView) page.findViewById(R.id.details_webView))
                .getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.details_webView))
                .getLastLoadDataWithBaseURL().data.contains("harbour lights"));

        page.findViewById(R.id.details_jump_button).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(site.url("first.html"), view.getDataString());

        // The second story has no link, so the jump button shows an error toast and starts no
        // activity.
        pager.setCurrentItem(1);
        pager.getChildAt(1).findViewById(R.id.details_jump_button).performClick();
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // A link that no installed app opens shows the same error.
        ShadowToast.reset();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the same click on the first story's link reaches the failure path, which shows the same
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pager.setCurrentItem(0);
        page.findViewById(R.id.details_jump_button).performClick();
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingFromAnArticleShowsItsLinkOrTheError() {
        readFeed();
        DetailsActivity details = openStory(0);
        shadowOf(details).clickMenuItem(R.id.share);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // ShareActivity shows the current story's link in text1; for the second story, which has
        // no link, it shows a message instead.
        assertEquals(site.url("first.html"), text(share.getWindow().getDecorView(), android.R.id.text1));

        ((ViewPager) details.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(details).clickMenuItem(R.id.share);
        share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("没有可以分享的链接", text(share.getWindow().getDecorView(), android.R.id.text1));
    }

    private ShareActivity shareSubscription() {
        // In the subscription's long-press dialog the negative button shares, while the positive
        // button deletes, as deletingASubscriptionRemovesRowAndFile uses it.
        longPressSubscription().findViewById(R.id.negativeButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void sharingASubscriptionShowsItsQrCode() {
        ShareActivity share = shareSubscription();
        assertEquals(site.url("feed.xml"), text(share.getWindow().getDecorView(), android.R.id.text1));
        ImageView image = share.findViewById(R.id.imageView);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    /** Taps the QR image and picks an option of its dialog: 0 save, 1 share, 2 copy. */
    private void pickImageOption(ShareActivity share, int option) {
        share.findViewById(R.id.imageView).performClick();
        // The options dialog's content holds a single ListView with three entries, picked by
        // position.
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, options.getCount());
        options.performItemClick(row(options, option), option, 0);
    }

    @Test
    public void qrImageIsSavedSharedOrItsUrlCopied() {
        ShareActivity share = shareSubscription();
        pickImageOption(share, 0);
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast text is a fixed prefix followed by the saved file's path under RSSBitmap, so
        // removing the prefix gives the path to check.
        assertTrue(saved.startsWith("图片已保存到：" + Environment.getExternalStorageDirectory() + "/RSSBitmap/"));
        assertTrue(new File(saved.substring("图片已保存到：".length())).exists());

        pickImageOption(share, 1);
        // Sharing wraps the send intent in a chooser; the inner intent carries a PNG type, the
        // feed URL as text, and a bitmap written under a fixed file name.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(site.url("feed.xml"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RSSBitmap/rss_share_bitmap.png").exists());

        pickImageOption(share, 2);
        assertEquals("链接已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(site.url("feed.xml"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private void collectFirstStory() {
        readFeed();
        DetailsActivity details = openStory(0);
        shadowOf(details).clickMenuItem(R.id.collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The menu is rebuilt into a fresh RoboMenu to read the collect item's title after
        // collecting; the second click must report that the article is already collected and must
        // not store it twice.
        RoboMenu menu = new RoboMenu(details);
        details.onCreateOptionsMenu(menu);
        assertEquals("已收藏", menu.findItem(R.id.collect).getTitle().toString());
        shadowOf(details).clickMenuItem(R.id.collect);
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
    }

    private File[] collected() {
        // Collected articles are stored as files under the external "collect" folder.
        return new File(main.getExternalFilesDir(null), "collect").listFiles();
    }

    private boolean hasStoreRow() {
        return new DatabaseHelper(main).getReadableDatabase()
                .query("storeDatabase", null, null, null, null, null, null).moveToNext();
    }

    @Test
    public void collectingAnArticleStoresItOnce() throws Exception {
        collectFirstStory();
        assertEquals(1, collected().length);
        assertEquals("第一篇", ArticleFileStore.read(collected()[0]).getTitle());
        assertTrue(hasStoreRow());
        // Collecting also adds the story's link to a list kept in the collect folder.
        assertEquals(Arrays.asList(site.url("first.html")),
                LinkListStore.readLinks(DetailsActivity.getCollectDir(main)));
    }

    @Test
    public void favouritesListCollectedArticlesAndDeleteThem() throws Exception {
        collectFirstStory();
        slideWith(main.findViewById(R.id.title_item), main.getTitleWidth());
        main.findViewById(R.id.collect_linearLayout).performClick();
        // Opening favourites is complete when the header shows the favourites title, the panel is
        // closed, and SwitchState is off.
        waitFor(() -> "收藏".equals(main.titleTextView.getText().toString()) && contentMargin(main) == 0
                && !SwitchState.isEnabled());
        assertEquals(1, stories.getAdapter().getCount());
        assertEquals("第一篇", text(row(stories, 0), R.id.content_text_title));

        // A touch down on the list comes first, just as tapStory begins every tap, before the
        // long-click listener runs.
        touch(MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 10);
        stories.getOnItemLongClickListener().onItemLongClick(stories, row(stories, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Deleting a favourite removes its list row, its file, its storeDatabase row, and its
        // saved link.
        assertEquals(0, stories.getAdapter().getCount());
        assertEquals(0, collected().length);
        assertFalse(hasStoreRow());
        assertTrue(LinkListStore.readLinks(DetailsActivity.getCollectDir(main)).isEmpty());
    }

    @Test
    public void deletingASubscriptionRemovesRowAndFile() {
        longPressSubscription().findViewById(R.id.positiveButton).performClick();
        // The row leaves the shared list in the background, before the toast is posted.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && titles.getAdapter().getCount() == 0);
        assertEquals("已删除：测试新闻", ShadowToast.getTextOfLatestToast());
        // Both the subscription's file and its myDatabase row are gone.
        assertFalse(stored.exists());
        assertFalse(new DatabaseHelper(main).getReadableDatabase()
                .query("myDatabase", null, null, null, null, null, null).moveToNext());
    }

    private void touch(int action, long down, float x) {
        // Each event is at y 100 and passed directly to MainActivity's onTouch as if it came from
        // the story list; down is the gesture's start time.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 100, 0);
        main.onTouch(stories, event);
    }

    /** A tap on a story, which starts with a touch down on the list. */
    private void tapStory(int position) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 10);
        touch(MotionEvent.ACTION_UP, down, 10);
        stories.performItemClick(row(stories, position), position, 0);
    }

    @Test
    public void panelSlidesByButtonAndSwipeAndStoriesOpenOnlyWhenClosed() {
        readFeed();
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down, 10);
        // Moves to x 40, 70, … 220 (seven steps), 210 pixels right of the down at 10. While
        // dragging SwitchState is on, and releasing at 220 leaves the panel opening to the title
        // width.
        for (int x = 40; x <= 220; x += 30) {
            touch(MotionEvent.ACTION_MOVE, down, x);
        }
        assertTrue(SwitchState.isEnabled());
        touch(MotionEvent.ACTION_UP, down, 220);
        waitFor(() -> contentMargin(main) == main.getTitleWidth());

        // With the panel open, a tap on a story starts no activity.
        tapStory(0);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Closing the panel by its button and waiting for SwitchState to clear makes the same tap
        // open DetailsActivity.
        slideWith(main.findViewById(R.id.title_item), 0);
        waitFor(() -> !SwitchState.isEnabled());
        tapStory(0);
        assertEquals(DetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
