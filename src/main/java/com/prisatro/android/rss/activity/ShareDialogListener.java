/*
 * Opens a share dialog for an image on click. It holds the context, URL and bitmap that
 * ShareItemClickListener later reads through its owner reference.
 */
package com.prisatro.android.rss.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.dialog.ShareDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/* The click listener that displays a dialog with share options for an image */
final class ShareDialogListener implements View.OnClickListener{
	
	Context context = null;
	String url = null;
	Bitmap bitmap = null;
	/**
	 * Replaced on each click so the item listener can cancel the dialog it was created for.
	 */
	Dialog dialog = null;
	
	public ShareDialogListener(Context context, String url, Bitmap bitmap){
		this.context = context;
		this.url = url;
		this.bitmap = bitmap;
	}
	
	/**
	 * The order of these three labels fixes the positions that ShareItemClickListener.onItemClick
	 * switches on: 0 saves, 1 shares and 2 copies the URL.
	 */
	public List getShareOptions(){
		List items = new ArrayList();
		items.add(context.getString(R.string.save_image_local));
		items.add(context.getString(R.string.share_image_other_app));
		items.add(context.getString(R.string.copy_url_clipboard));
		return items;
	}

	@Override
	public void onClick(View v) {
		this.dialog = new ShareDialogBuilder(context).setShareTargets(getShareOptions()).setItemClickListener(new ShareItemClickListener(this)).create();
		this.dialog.show();
	}

}
