/*
 * Dialog button listener that only dismisses the dialog; it serves as the cancel choice of the
 * favorites delete prompt.
 */
package com.prisatro.android.rss.view;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	
	final FavoriteItemListener owner;
		
	CancelClickListener(FavoriteItemListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
