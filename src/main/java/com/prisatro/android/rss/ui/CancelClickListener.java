/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button triggered
 * it.
 */
package com.prisatro.android.rss.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final SourceSelectListener owner;

	CancelClickListener(SourceSelectListener owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
