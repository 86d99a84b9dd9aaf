/*
 * Builds the lead list in the background and shows it in a resource dialog. When isLeadFirst is
 * false the list starts with a fixed myDatabase entry followed by one entry per leadDatabase row
 * whose resolved file exists; otherwise it is empty. On the UI thread it dismisses the wait
 * dialog, clears the leading flag and shows the new dialog.
 */
package com.prisatro.android.rss.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;
import com.prisatro.android.rss.task.StoredFileResolver;
import com.prisatro.android.rss.dialog.ResourceDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class LeadLoadTask extends AsyncTask {

	final LeadDialogClickListener owner;
	LeadLoadTask(LeadDialogClickListener owner) {
		super();
		this.owner = owner;
	}

	protected ArrayList loadLeads(Void... params){
		ArrayList data = new ArrayList();
		AppPreferences preferences=new AppPreferences(owner.context);
		boolean isFirst=preferences.isLeadFirst();
		if(!isFirst){
			DatabaseHelper helper = new DatabaseHelper(owner.context);
			// A writable database is needed because rows whose file is missing are deleted while
			// the cursor is iterated.
			SQLiteDatabase db=helper.getWritableDatabase();
			Cursor cursor=db.query("leadDatabase", new String[]{"NAME", "DATA1_title", "folder", "store"}, null, null, null, null, null);
			// The fixed entry gets only table and title; its name, path and activity stay null.
			LeadItem fixedEntry=new LeadItem(owner);
			fixedEntry.table="myDatabase";
			fixedEntry.title=owner.context.getString(R.string.private_people_success);
			data.add(fixedEntry);
			while(cursor.moveToNext()){
				LeadItem record=new LeadItem(owner);
				record.table="leadDatabase";
				record.name=cursor.getString(cursor.getColumnIndex("NAME"));
				record.title=cursor.getString(cursor.getColumnIndex("DATA1_title"));
				record.activity=owner.activity;
				// The resolver receives the cursor positioned on the current row.
				File file = new StoredFileResolver().resolveFile(owner.context, cursor, record.name); 
				if(file != null && file.exists()){
					record.path=file.getPath();
					data.add(record);
				}else{
					// Drop records whose file no longer exists
					db.delete("leadDatabase", "NAME=?", new String[]{record.name});
				}
			}
			cursor.close();
			db.close();
		}
		return data;
	}

	protected void showLeadDialog(ArrayList data){
		View view=LayoutInflater.from(owner.context).inflate(R.layout.resources_add_lead_view,null);
		List<View> views=new ArrayList();
		views.add(view);
		View.OnClickListener listener=null;
		// The search listener is set only for more than four entries, counting the fixed one; the
		// fixed entry plus four rows gives five and enables it.
		if(data.size()>4){
			listener=new LeadSelectClickListener(owner,data);
		}
		ResourceDialogBuilder resourceDialogBuilder=new ResourceDialogBuilder(owner.context)
				.setResources(views)
				.setFolders(data)
				.setItemClickListener(new SourceItemClickListener(owner))
				.setSearchListener(listener);
		Dialog dialog=resourceDialogBuilder.create();
		// The wait dialog is dismissed before the new dialog is registered, so only the lead
		// dialog stays tracked.
		owner.activity.dismissDialogs();
		// Cleared here so the next click can start another load.
		LeadDialogClickListener.leading=false;
		dialog.show();
		owner.activity.addDialog(dialog);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadLeads((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showLeadDialog((ArrayList)result);
	}
}
