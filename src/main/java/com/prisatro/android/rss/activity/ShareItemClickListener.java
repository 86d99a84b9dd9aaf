/*
 * Handles a choice in the share dialog. It cancels the dialog, then saves the owner's bitmap to
 * external storage, sends it to another app, or copies the owner's URL to the clipboard. Saving
 * and sharing both write under an RSSBitmap folder on external storage. They do so only when
 * storage is mounted and BitmapSaver reports room for the bitmap. Failures are shown as short
 * toasts through the owner's context.
 */
package com.prisatro.android.rss.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.task.BitmapSaver;
import com.prisatro.android.rss.util.ClipboardReader;

import java.io.File;
import java.io.IOException;

/** The click listener on popup menu of the dialog for share */
class ShareItemClickListener implements AdapterView.OnItemClickListener{

	final ShareDialogListener owner;
	
	ShareItemClickListener(ShareDialogListener owner){
		this.owner = owner;
	}
	
	private void showUnknownError(){
		Toast.makeText(this.owner.context, this.owner.context.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Shows nothing when storage is not mounted or has no room. Only a null path or an IOException
	 * brings up the generic error toast.
	 */
	private void saveBitmap(Bitmap bitmap){
		try{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				boolean hasSpace = BitmapSaver.hasSpaceFor(Environment.getExternalStorageDirectory(), bitmap);
				if (hasSpace){
					File bitmapDir = new File(Environment.getExternalStorageDirectory().toString()+File.separator+"RSSBitmap");
					if (!bitmapDir.exists()){
						bitmapDir.mkdir();
					}
					
					String path = BitmapSaver.saveToDirectory(bitmap, bitmapDir.toString());
					if (path!=null){
						Toast.makeText(this.owner.context, this.owner.context.getString(R.string.image_save_to)+path, Toast.LENGTH_SHORT).show();
					}else{
						showUnknownError();
					}
				}
			}
		}catch (IOException e){
			showUnknownError();
		}
	}
	
	private void copyToClipboard(String url){
		try{
			ClipboardReader.copy(url, this.owner.context);
			Toast.makeText(this.owner.context, this.owner.context.getString(R.string.copy_url_clipboard_ok), Toast.LENGTH_SHORT).show();
		}catch (Exception e){
			showUnknownError();
		}
	}
	
	/**
	 * Unlike saveBitmap, this tells the user to insert an SD card when storage is missing or full.
	 * It writes under one fixed file name for every share instead of letting the saver pick a
	 * name.
	 */
	private void shareBitmap(Bitmap bitmap){
		boolean hasSpace;
		File bitmapDir;
		String path;
		
		try{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				hasSpace = BitmapSaver.hasSpaceFor(Environment.getExternalStorageDirectory(), bitmap);
				if (hasSpace){
					bitmapDir = new File(Environment.getExternalStorageDirectory().toString()+File.separator+"RSSBitmap");
					if (!bitmapDir.exists()){
						bitmapDir.mkdir();
					}
					
					path = BitmapSaver.writeBitmap(bitmap, bitmapDir.toString(), "rss_share_bitmap.png");
					if (path==null){
						// A failed write returns here with no toast and no intent.
						return ;
					}
				}else{
					Toast.makeText(this.owner.context, this.owner.context.getString(R.string.please_insert_sd), Toast.LENGTH_SHORT).show();
					return ;
				}
			}else{
				Toast.makeText(this.owner.context, this.owner.context.getString(R.string.please_insert_sd), Toast.LENGTH_SHORT).show();
				return ;
			}
		}catch (IOException e){
			showUnknownError();
			return ;
		}
		
		Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, this.owner.context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, this.owner.url);
		Uri uri = Uri.parse("file://"+path);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setType("image/png");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		this.owner.context.startActivity(Intent.createChooser(intent, null));
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The dialog is cancelled first, so it closes even when the chosen action fails.
		this.owner.dialog.cancel();
		switch (position){
		case 0:

	    	saveBitmap(this.owner.bitmap);
			break;
		case 1:

			shareBitmap(this.owner.bitmap);
			break;
		case 2:

			// copy url to clipboard
			copyToClipboard(this.owner.url);
			break;
		}
	}	
}
