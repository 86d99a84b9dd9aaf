/*
 * Dismisses the activity's dialogs and starts LeadSelectActivity for a result with request code
 * 30, passing the whole lead list including the fixed entry.
 */
package com.prisatro.android.rss.ui;

import android.content.Intent;
import android.view.View;

import com.prisatro.android.rss.activity.LeadSelectActivity;

import java.util.ArrayList;

final class LeadSelectClickListener implements View.OnClickListener {

	final LeadDialogClickListener owner;

	public LeadSelectClickListener(LeadDialogClickListener owner, ArrayList leads) {
		this.owner = owner;
		this.leads = leads;
	}

	private ArrayList leads;
	@Override
	public void onClick(View v) {
		owner.activity.dismissDialogs();
		Intent intent=LeadSelectActivity.createIntent(owner.activity,leads);
		owner.activity.startActivityForResult(intent, 30);
	}
}
