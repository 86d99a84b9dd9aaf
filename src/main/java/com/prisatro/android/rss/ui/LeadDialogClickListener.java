/*
 * On click, shows a wait dialog registered with the DialogActivity and starts LeadLoadTask to
 * build the lead list dialog. The static leading flag blocks further clicks on every instance
 * until LeadLoadTask clears it as it shows its dialog.
 */
package com.prisatro.android.rss.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.prisatro.android.rss.activity.DialogActivity;
import com.prisatro.android.rss.dialog.WaitDialogBuilder;

public final class LeadDialogClickListener implements View.OnClickListener{

	Context context;
	DialogActivity activity;
	static boolean leading=false;
	
	public LeadDialogClickListener(Context context) {
		super();
		this.context=context;
		// The context has to be a DialogActivity, or this cast throws.
		this.activity=(DialogActivity)context;
	}
	
	public void onClick(View v) {
		if(!LeadDialogClickListener.leading){
			LeadDialogClickListener.leading=true;
		WaitDialogBuilder builder=new WaitDialogBuilder(this.context);
		Dialog dialog=builder.create();
		dialog.show();
		this.activity.addDialog(dialog);
		LeadLoadTask task=new LeadLoadTask(this);
		task.execute(new Void[0]);
		}
	}
}
