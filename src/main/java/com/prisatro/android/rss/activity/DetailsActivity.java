/*
 * Shows a feed's stories one per page in a swipeable pager and lets the user save the shown story
 * or share its link. createIntent stores the Feed in the static items field before the activity
 * starts. The adapter and each fragment read that same field, so it must be set first.
 * DetailsPageListener keeps currentPage in step with the pager. refreshCollected then checks the
 * current story's link against the saved link list and rebuilds the menu, which
 * onCreateOptionsMenu picks by the collected flag. collect writes the story to a randomly named
 * file, appends its link to the list and records the file name in the storeDatabase table.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.parser.Feed;
import com.prisatro.android.rss.parser.Story;
import com.prisatro.android.rss.json.ArticleFileStore;
import com.prisatro.android.rss.json.LinkListStore;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;
import com.prisatro.android.rss.util.RandomNameGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 
 * 详细信息页面的Activity类，包含viewPager成员
 */
public class DetailsActivity extends FragmentActivity {
	// 该静态成员供fragment读取文章数据
	static Feed items = null;
	// 从上一页面传入的位置
	private static int position = 0;
	// 分区页管理对象
	private DetailsPagerAdapter pagerAdapter;
	// 分区页控件
	private ViewPager viewPager;
	// 当前显示的页码
	int currentPage;
	// 表示此文章是否已经收藏，决定菜单的显示
	private boolean collected = false;

	/**
	 * 创建启动此Activity的Intent
	 * 
	 * @param activity
	 *            启动此Activity的实例
	 * @param items
	 *            传递给此Activity的内容
	 * @param position
	 *            在列表中的位置
	 * @return 参数Intent
	 * 
	 * 在构造Intent实例的同时，将Feed实例保存为静态变量
	 */
	public static Intent createIntent(Activity activity, Feed items, int position) {
		// The Feed is not put in the Bundle; it is kept in the static field that DetailsFragment
		// and DetailsPagerAdapter read, so only the int position travels in the extras.
		DetailsActivity.items = items;
		Intent intent = new Intent(activity, DetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取收藏链接列表文件
	 */
	public static File getCollectDir(Context context) {
		// 获取保存链接的总目录
		File linkDir = new File(context.getExternalFilesDir(null).toString()
				+ File.separator + "link");
		// The link folder is created on first use so that later reads and writes of the
		// collectLink file have a parent directory.
		if (!linkDir.exists()) {
			linkDir.mkdirs();
		}
		// 保存收藏链接的列表文件
		return new File(linkDir.toString() + File.separator
				+ "collectLink");
	}

	/**
	 * Recomputes collected for the story at currentPage: false by default, and true only if its
	 * link appears in the list LinkListStore reads from the collect link file. Any read failure
	 * leaves it false. When external storage is not mounted nothing changes, so the previous flag
	 * and menu remain.
	 */
	final void refreshCollected() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			collected = false;
			// 获取收藏的链接
			File collectLink = getCollectDir(this);
			Story story = items.getEntries().get(currentPage);
			String link = story.getLink();
			try {
				List<String> linkList = LinkListStore.readLinks(collectLink);
				int index = linkList.indexOf(link);
				if (index >= 0) {
					collected = true;
				}
			} catch (Exception e) {
			}
			// 重新加载菜单项目
			invalidateOptionsMenu();
		}
	}

	/**
	 * 收藏当前选中的文章
	 */
	public void collect() {
		// An already saved story only gets a toast, so the same story is not saved twice from this
		// screen.
		if (collected) {
			CharSequence text = getString(R.string.collect_yes);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		} else {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File collectLink = getCollectDir(this);
				Story story = items.getEntries().get(currentPage);
				String link = story.getLink();
				// 打开数据库读取所有文件名,以便这里生成没有重名的文件
				SQLiteDatabase database;
				// Opened writable because a row is inserted after the file is written; the finally
				// block below closes it.
				DatabaseHelper help = new DatabaseHelper(this);
				database = help.getWritableDatabase();
				List<String> names = new ArrayList<String>();
				AppPreferences preferences = new AppPreferences(this);
				// Stored NAME values are read only when isCollectFirst() is false. Otherwise names
				// stays empty and the first generated name is used without checking.
				if (!preferences.isCollectFirst()) {
					Cursor cursor = database.query(
							"storeDatabase",
							new String[] { "NAME" },
							null, null, null, null, null);
					while (cursor.moveToNext()) {
						int index = cursor
								.getColumnIndex("NAME");
						// getColumnIndex returns -1 when the column is absent, and then no name is
						// added.
						if (index >= 0) {
							names.add(cursor.getString(index));
						}
					}
					cursor.close();
				}
				try {
					// Saved stories go in a collect folder beside the link folder under the app's
					// external files directory.
					File collectDir = new File(getExternalFilesDir(null)
							.toString()
							+ File.separator
							+ "collect");
					if (!collectDir.exists()) {
						collectDir.mkdirs();
					}
					// 生成随机文件名
					String fileName = RandomNameGenerator.generate();
					// Draws again until the name is not among the stored NAME values.
					while (names.indexOf(fileName) >= 0) {
						fileName = RandomNameGenerator.generate();
					}
					File storyFile = new File(collectDir.toString()
							+ File.separator + fileName);
					// 保存到新随机文件名
					// The feed title is written into the author field of the story before it is
					// saved.
					story.setAuthor(items.getTitle());
					// The file is written before the link and the database row, so an exception
					// here records neither the link nor a row, and collected stays false.
					ArticleFileStore.write(storyFile, story);
					// 保存链接地址，避免重复
					LinkListStore.addLink(collectLink, link);
					// 在数据库中记录收藏文件
					ContentValues newValues = new ContentValues();
					// Each saved story gets one row holding its file name, the folder "collect"
					// and the store value "private_e".
					newValues.put("NAME", fileName);
					newValues.put("folder", "collect");
					newValues.put("store", "private_e");
					database.insert("storeDatabase", null,
							newValues);

					// The flag and menu are updated directly instead of rereading the link file.
					collected = true;
					invalidateOptionsMenu();
					Toast.makeText(this, getString(R.string.collect_ok),
							Toast.LENGTH_SHORT).show();
					// 收藏成功，更新状态
					if (preferences.isCollectFirst()) {
						// After the first successful save, later saves read the stored names
						// before picking a file name.
						preferences.setCollectFirst(false);
					}
				} catch (IOException e) {
					// An IOException from writing the file or the link list shows its message;
					// collected and the menu stay as they were.
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT)
							.show();
				} catch (JSONException e) {
				} finally {
					// Runs on success and on both caught exceptions, so the database is closed on
					// every path through the try block.
					database.close();
				}
			} else {
				// Without mounted storage nothing is written and only a prompt is shown.
				Toast.makeText(this, getString(R.string.please_insert_sd),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_main);
		// 创建分区页管理器
		viewPager = (ViewPager) findViewById(R.id.container);
		// The adapter builds one DetailsFragment per entry in items.
		pagerAdapter = new DetailsPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The listener updates currentPage and rechecks the saved state after each swipe.
		viewPager.setOnPageChangeListener(new DetailsPageListener(this));
		viewPager.setPageTransformer(true, new FadePageTransformer(this));
		// 获取从上一页面传入的位置
		Bundle extras = getIntent().getExtras();
		// currentPage must be set before refreshCollected, which looks up the story by
		// currentPage.
		position = extras.getInt("position");
		currentPage = position;
		viewPager.setCurrentItem(position);
		// 状态显示
		refreshCollected();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// There are two menu resources, chosen by collected; invalidateOptionsMenu makes the
		// system call this method again.
		if (!collected) {
			getMenuInflater().inflate(R.menu.menu_details, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_details_already, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.collect) {
			collect();
		} else if (id == R.id.share) {
			Intent intent = new Intent(this, ShareActivity.class);
			Bundle bundle = new Bundle();
			// The current story's link is passed under the key "url", which ShareActivity reads to
			// build its QR code.
			bundle.putString("url", items.getEntries().get(currentPage).getLink());
			intent.putExtras(bundle);
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
