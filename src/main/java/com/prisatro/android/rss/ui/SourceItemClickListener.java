/*
 * Handles a tap in the lead dialog: after dismissing the dialogs, position 0 opens FolderActivity
 * and any other position loads the tapped item's table, path and title through RecordLoadTask. A
 * pending selecting flag consumes the tap instead.
 */
package com.prisatro.android.rss.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prisatro.android.rss.activity.FolderActivity;
import com.prisatro.android.rss.task.RecordLoadTask;
import com.prisatro.android.rss.listener.ResourceListener;

public final class SourceItemClickListener implements AdapterView.OnItemClickListener {

	final LeadDialogClickListener owner;
	public SourceItemClickListener(LeadDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.activity.dismissDialogs();
		// A preceding long press leaves the selecting flag set; that click is swallowed
		if(!SourceSelectListener.isSelecting()){
		if(position==0){
			owner.context.startActivity(new Intent(owner.context,FolderActivity.class));
		}else{
			LeadItem item=(LeadItem)view.getTag();
			// The context has to implement ResourceListener, since it receives the loaded records.
			RecordLoadTask task=new RecordLoadTask(owner.context,(ResourceListener)owner.context);
			task.execute(item.table,item.path,item.title);
		}}else{
			SourceSelectListener.clearSelecting();
		}
	}
}
