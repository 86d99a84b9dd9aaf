/*
 * Opens SourcesActivity for a result on each click with request code 10, so the reply reaches the
 * activity's onActivityResult tagged with 10.
 */
package com.prisatro.android.rss.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prisatro.android.rss.activity.SourcesActivity;

public class AddSourceClickListener implements View.OnClickListener {

	private Activity activity=null;
	public AddSourceClickListener(Activity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SourcesActivity.class), 10);
	}
}
