/*
 * Confirm button handler that starts a LeadDeleteTask on the item's activity with the item's
 * title, then dismisses the dialog without waiting for the task.
 */
package com.prisatro.android.rss.ui;

import android.content.DialogInterface;

import com.prisatro.android.rss.task.LeadDeleteTask;

class DeleteClickListener implements DialogInterface.OnClickListener {
	final SourceSelectListener owner;
	final LeadItemInfo info;
	DeleteClickListener(SourceSelectListener owner, LeadItemInfo info) {
		this.owner = owner;
		this.info = info;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new LeadDeleteTask(info.getActivity()).execute(info.getTitle());
		dialog.dismiss();
	}
}
