/*
 * Browses external storage from its root, listing folders that are not hidden and files ending in
 * .xml. Every listing goes through loadFiles. FileListThread filters the raw array into files off
 * the main thread, then posts SetAdapterRunnable through handler. That runnable builds sorted
 * FolderItem entries with buildEntries and sets them on listView. currentDir tracks the shown
 * folder; selecting an entry or pressing back changes it and reloads, and back at rootDir leaves
 * the activity. If storage is not mounted, the activity shows a prompt and finishes.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.ui.FileBrowserClickListener;
import com.prisatro.android.rss.ui.FileSelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览本地文件夹的Activity，记录根目录rootDir和当前目录currentDir
 */
public class FolderActivity extends Activity implements FileSelectCallback {
	// 筛选后的文件列表
	List files;
	// 当前目录
	private File currentDir;
	// 根目录
	private File rootDir;
	// 用来向主线程发送消息的对象
	Handler handler;
	// 列表控件，供Adapter和监听器使用
	ListView listView = null;

	// 将文件列表转换为条目列表
	ArrayList buildEntries(List files) {
		ArrayList items = new ArrayList();
		// Outside the root, a parent-folder entry labelled with parent_folder_text and holding
		// currentDir is put first.
		if (!currentDir.toString().equals(rootDir.toString())) {
			items.add(new FolderItem(this, getString(R.string.parent_folder_text), currentDir));
		}
		// 按名称插入排序
		for (int pos = 0; pos < files.size(); pos++) {
			// point counts the entries that sort before name and stops at the first one that is
			// equal or greater. For example, with entries [a, c] and name b, point becomes 1 and b
			// goes between them. The parent entry's label also takes part in the comparison.
			int point = 0;
			File f = (File) files.get(pos);
			String name = f.getName();
			for (Object item : items) {
				int result = ((FolderItem) item).name.compareTo(name);
				if (result >= 0) {
					break;
				}
				point++;
			}
			items.add(point, new FolderItem(this, name, f));
		}
		return items;
	}

	/**
	 * 查找根目录，所有可读文件的起点
	 */
	private void showRootDirectory() {
		// 首先检测是否挂载上了SD卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			rootDir = Environment.getExternalStorageDirectory();
			currentDir = rootDir;
			File[] files = rootDir.listFiles();
			loadFiles(files);
		} else {
			// 提示插入SD卡
			Toast.makeText(this, getString(R.string.please_insert_sd),
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * 根据目录或是否支持的类型，判断文件是否可见
	 * 
	 * @param file
	 *            待筛选的文件
	 * @return 是否要在列表中显示
	 */
	final boolean isVisibleFile(File file) {
		// The hidden check applies only to folders; the .xml test is case-insensitive, so FEED.XML
		// is shown.
		return (file.isDirectory() && !file.isHidden())
				|| file.getName().toLowerCase()
						.endsWith(".xml");
	}

	/**
	 * 当目录或文件作为条目被选择时的回调方法
	 * 
	 * @param file
	 *            选择的文件，可以是一个目录
	 */
	@Override
	public void onFileSelected(File file) {
		// 进入下一级目录
		currentDir = file;
		// 发送文件列表给listView
		File[] files = file.listFiles();
		loadFiles(files);
	}

	/**
	 * 发送文件列表给listView，内部会新建线程
	 * 
	 * @param files
	 *            待筛选的文件列表
	 */
	public void loadFiles(final File[] files) {
		// 在后台线程中筛选文件后更新adapter
		new FileListThread(this, files).start();
	}

	/**
	 * 返回事件时的特殊处理
	 */
	@Override
	public void onBackPressed() {
		// 如果不在根目录下则返回到上级目录
		if (!currentDir.getPath().equals(rootDir.getPath())) {
			// The parent's listing is read before currentDir moves up to the parent.
			File[] files = currentDir.getParentFile().listFiles();
			currentDir = currentDir.getParentFile();
			loadFiles(files);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载界面
		setContentView(R.layout.activity_folder);
		// 捕捉控件和事件
		listView = (ListView) this.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new FileBrowserClickListener(this));
		// Created on the main thread before the first loadFiles, because FileListThread posts its
		// result through this handler.
		handler = new Handler();
		// 查找根目录
		showRootDirectory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_folder, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			finish();
		} else if (id == R.id.action_about) {
			new AlertDialog.Builder(FolderActivity.this).setMessage(R.string.folder_about).create().show();
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
