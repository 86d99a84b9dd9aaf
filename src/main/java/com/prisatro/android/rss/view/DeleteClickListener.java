/*
 * Deletes one favorite when the dialog's delete button is pressed. It removes the database row by
 * name, the file, the slot in ContentAdapter and in the shared items list, then the link in the
 * collect directory's link store.
 */
package com.prisatro.android.rss.view;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.prisatro.android.rss.activity.DetailsActivity;
import com.prisatro.android.rss.adapter.ContentAdapter;
import com.prisatro.android.rss.parser.Story;
import com.prisatro.android.rss.json.LinkListStore;
import com.prisatro.android.rss.task.DatabaseHelper;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener{
	
	final FavoriteItemListener owner;
	final int position;
	final Story item;
		
	DeleteClickListener(FavoriteItemListener owner, int position, Story item){
		this.owner = owner;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// delete
		CacheEntry entry = (CacheEntry)FavoriteItemListener.items.get(position);
		DatabaseHelper databaseHelper = new DatabaseHelper(FavoriteItemListener.activity);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.delete("storeDatabase", "NAME=?", new String[] {entry.name});
		db.close();
		// remove file
		if (entry.file.exists()){
			entry.file.delete();
		}
		ContentAdapter.removeItem(position);
		// Removed by object, not index, after ContentAdapter has already dropped the same
		// position.
		FavoriteItemListener.items.remove(entry);
		FavoriteItemListener.adapter.notifyDataSetChanged();
		
		File dir = DetailsActivity.getCollectDir(FavoriteItemListener.activity);
		// A failure here is swallowed, and the database and file deletions stay in place.
		try{
			LinkListStore.removeLink(dir, this.item.getLink());
		}catch (Exception e){
			// ignore any error
		}
	}

}
