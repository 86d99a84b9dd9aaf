/*
 * Lets the user name and save a lead held in the static leadSource, which createIntent sets before
 * the activity starts. onCreate fills the title box from leadSource and lists its items. onResume
 * loads the titles already in leadDatabase, except while the lead-first preference is set. The
 * save menu item runs submitLead, which checks the typed title and starts at most one LeadSaveTask
 * per activity instance.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.adapter.LeadAdapter;
import com.prisatro.android.rss.lead.LeadData;
import com.prisatro.android.rss.lead.LeadSaveTask;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;

import java.util.ArrayList;

/*
 * 导入引导内容的Activity
 */
public class LeadActivity extends Activity {

	// 显示的引导
	private static LeadData leadSource = null;
	// 已经存在的订阅源
	private static ArrayList existingTitles = new ArrayList();
	// 标识本页面是否还未提交保存
	private boolean firstRun;
	// 引导源名称编辑控件
	private EditText titleInput = null;
	@SuppressWarnings("unused")
	private LinearLayout contentLayout = null;

	/**
	 * 保存引导数据并创建启动本Activity的Intent
	 */
	public static Intent createIntent(Context activity, LeadData data) {
		// The lead is kept in a static field that onCreate reads; nothing is placed in the Intent.
		leadSource = data;
		return new Intent(activity, LeadActivity.class);
	}

	/**
	 * Checks run in this order: a title already in existingTitles, an empty title, then a lead
	 * with no items. Only when all pass is the title set on leadSource. The save task then starts
	 * only on the first passing submit; firstRun is set true only in onCreate, so later submits
	 * show lead_no_first instead.
	 */
	private synchronized void submitLead() {
		Editable text = titleInput.getText();
		String title = text.toString();

		// Compared against the titles loaded in the latest onResume.
		if (existingTitles.indexOf(title) >= 0) {
			Toast.makeText(this, getString(R.string.lead_repeat),
					Toast.LENGTH_SHORT).show();
		} else if (title == null || title.isEmpty()) {
			Toast.makeText(this, getString(R.string.lead_title),
					Toast.LENGTH_SHORT).show();
		} else if (leadSource.getItems().size() == 0) {
			Toast.makeText(this, getString(R.string.lead_not_content),
					Toast.LENGTH_SHORT).show();
		} else {
			leadSource.setTitle(title);
			if (firstRun) {
				LeadSaveTask task = new LeadSaveTask(this, leadSource);
				task.execute();
				firstRun = false;
			} else {
				Toast.makeText(this, getString(R.string.lead_no_first),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 标识本页面尚未提交
		firstRun = true;

		// 引导名称控件捕捉并设置默认值
		setContentView(R.layout.activity_lead);
		titleInput = (EditText) findViewById(android.R.id.text1);
		titleInput.setText(leadSource.getTitle() + "");

		ArrayList items = leadSource.getItems();

		ListView listView = (ListView) findViewById(R.id.lead_main_listView);
		LeadAdapter adapter = new LeadAdapter(this, items, listView);
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_lead, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_lead) {
			submitLead();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		// 是否是首次运行
		AppPreferences preferences = new AppPreferences(this);
		// While isLeadFirst is true the table is not read, and existingTitles keeps whatever it
		// held before, because the list is static and is cleared only inside this branch.
		if (!preferences.isLeadFirst()) {
			SQLiteDatabase database;
			DatabaseHelper helper = new DatabaseHelper(this);
			database = helper.getReadableDatabase();
			Cursor cursor = database.query(
					"leadDatabase",
					new String[] { "DATA1_title" }, null,
					null, null, null, null, null);
			// Cleared before refilling so that titles do not pile up over repeated resumes.
			existingTitles.clear();
			while (cursor.moveToNext()) {
				int index = cursor
						.getColumnIndex("DATA1_title");
				existingTitles.add(cursor.getString(index));
			}
			cursor.close();
			database.close();
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

}
