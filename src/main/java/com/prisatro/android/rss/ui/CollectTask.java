/*
 * Builds a favorites feed from articles saved as files listed in the storeDatabase table, working
 * off the UI thread. collect reads every row, resolves each to a file under external or internal
 * app storage, reads it as a Story and deletes rows whose file cannot be read. A non-empty feed is
 * published as progress so deliver can slide the content and hand it to the callback; otherwise
 * the no-content message is returned and shown as a toast.
 */
package com.prisatro.android.rss.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.view.FavoriteItemListener;
import com.prisatro.android.rss.view.SlideAnimationTask;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;
import com.prisatro.android.rss.parser.Feed;
import com.prisatro.android.rss.parser.Story;
import com.prisatro.android.rss.json.ArticleFileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class CollectTask extends AsyncTask {
	final MainCollectClickListener owner;

	CollectTask(MainCollectClickListener owner) {
		this.owner = owner;
	}


	protected String collect(Void... voids){
		AppPreferences preferences=new AppPreferences(owner.activity);
		// When isCollectFirst is true, nothing is read and only the no-content message is shown.
		if(!preferences.isCollectFirst()){
			DatabaseHelper helper = new DatabaseHelper(owner.activity);
			SQLiteDatabase database=helper.getReadableDatabase();
			// All rows are copied into memory and the cursor closed before any file is read, so
			// the deletes below never run while this cursor is open.
			Cursor cursor=database.query("storeDatabase", new String[]{"NAME","folder","store"}, null, null, null, null, null);
			List<StoreEntry> stores = new ArrayList<StoreEntry>();
			while(cursor.moveToNext()){
				StoreEntry entry=new StoreEntry(owner);
				entry.name=cursor.getString(cursor.getColumnIndex("NAME"));
				entry.folder=cursor.getString(cursor.getColumnIndex("folder"));
				entry.store=cursor.getString(cursor.getColumnIndex("store"));
				stores.add(entry);
			}
			cursor.close();

			Feed feed = new Feed();
			feed.setTitle(owner.activity.getString(R.string.collect));
			ArrayList<Story> articles = new ArrayList<Story>();
			// The static favorites registry is cleared so it holds only the articles read in this
			// pass.
			FavoriteItemListener.clearItems();
			for(StoreEntry store:stores){
				// The storage kind recorded with the item selects its base directory
				File dir = null;
				if (store.store.equals("private_e")) {
					dir = owner.activity.getExternalFilesDir(null);
				} else if (store.store.equals("interior")) {
					dir = owner.activity.getFilesDir();
				}
				File file=null;
				// When folder is null or store is empty the name is joined straight to the base
				// directory; otherwise the folder sits between them, as base/folder/name.
				if(store.folder==null||store.store.isEmpty()){
					file=new File(dir.toString() + File.separator+store.name);
				}else{
					file=new File(dir.toString() + File.separator + store.folder+ File.separator+store.name);
				}
				// A file that fails to read or parse gets its row deleted by name and adds no
				// article, so the next collect does not see it.
				try {
					Story article = ArticleFileStore.read(file);
					articles.add(article);
					FavoriteItemListener.addItem(store.name,file);
				} catch (Exception e) {
					database.delete("storeDatabase", "NAME=?", new String[]{store.name});
				}
			}
			feed.setEntries(articles);
			database.close();
			helper.close();

			// Publishing makes onProgressUpdate run deliver on the UI thread; collect then returns
			// null, so onPostExecute shows no toast.
			if(articles.size()>0){
				publishProgress(new Feed[]{feed});
			}else{
				return owner.activity.getString(R.string.not_collect_content);
			}
		}else{
			return owner.activity.getString(R.string.not_collect_content);
		}
		return null;
	}
	
	/**
	 * Null means the feed was already delivered, so no toast is shown.
	 */
	protected void showMessage(String message){
		if(message != null){
			Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void deliver(Feed... values){
		if(values[0] != null){
			// The slide starts before the callback receives the feed, using the activity's title
			// width as the margin and its slide step as the parameter.
			SlideAnimationTask task = new SlideAnimationTask(false, owner.activity.getTitleWidth(), owner.activity.getContentLayout());
			task.execute(new Integer[]{owner.activity.getSlideStep()});
			owner.callback.onResult(values[0]);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return collect((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showMessage((String)result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		deliver((Feed[])values);
	}
	
}
