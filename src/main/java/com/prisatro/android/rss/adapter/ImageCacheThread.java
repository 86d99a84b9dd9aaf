/*
 * Downloads missing images for a TitleAdapter's items on a background thread, saves each to a
 * file, and records the file path in the item's summary. run picks one of two modes by feed title
 * and does nothing without a network connection. The Handler is created in the constructor, so
 * notifyDataSetChanged and the toast run on the thread that built this object, while the downloads
 * run in run.
 */
package com.prisatro.android.rss.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;

import com.prisatro.android.rss.json.FeedListFileWriter;
import com.prisatro.android.rss.json.FeedSourceFileWriter;
import com.prisatro.android.rss.image.ImageDownloader;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.task.BitmapSaver;
import com.prisatro.android.rss.task.DatabaseHelper;
import com.prisatro.android.rss.util.FileUtil;
import com.prisatro.android.rss.util.FileWriter;
import com.prisatro.android.rss.util.NetworkChecker;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class ImageCacheThread extends Thread {
	private Bitmap bitmap = null;
	private Handler handler = null;
	final TitleAdapter adapter;

	public ImageCacheThread(TitleAdapter titleAdapter) {
    adapter=titleAdapter;
		this.handler = new Handler();
	}

	public void notifyChanged() {
    handler.post(new NotifyRunnable(this));
	}


	/**
	 * Each item whose summary names no existing file has its content link downloaded as an image.
	 * Links already fetched in this pass reuse the saved path, so three items sharing one link
	 * cause one download.
	 */
	public void cacheLeadImages(){
    File sourceFile=new File(adapter.feed.getLink());
    byte[] buffer=null;
    try{
      buffer=FileUtil.readBytes(sourceFile);
    }catch(IOException e){
    }
    Map map=new HashMap();
    for(BaseItem item:(ArrayList<BaseItem>)adapter.items){
      String filename=item.getSummary();
      if(filename==null||filename.isEmpty()||!(new File(filename)).exists()){
        String imageLink=item.getContent();
        if(map.containsKey(imageLink)){
          item.setSummary((String)map.get(imageLink));
        }else{
          try {
            bitmap = new ImageDownloader().download(new URL(imageLink));
            if(bitmap!=null){
              filename=BitmapSaver.saveBitmap(bitmap,adapter.context);
              item.setSummary(filename);
              map.put(imageLink,filename);
              notifyChanged();
              bitmap.recycle();
            }
          } catch (Exception e) {
          }
        }
      }
    }
    // map gains entries only on a saved download, so the list file is rewritten only when at least
    // one summary changed. On a write failure the earlier bytes are written back, and if that also
    // fails a toast is posted.
    if(map.size()!=0){
      try{
        FeedListFileWriter.write(sourceFile,adapter.feed.getSummary(),adapter.items);
      }catch(IOException e){
         // restore the previous file contents
         try{
           FileWriter.writeBytes(sourceFile,buffer);
         }catch(IOException restoreError){
           handler.post(new StoreSizeToast(this));
         }
      }
    }

  }

  /**
   * Unlike the lead mode, each item downloads its own image with no sharing of links. After
   * saving, the item's row in the myDatabase table is looked up by its updated value to choose
   * where FeedSourceFileWriter writes the item.
   */
  public void cacheContentImages(){

    for (BaseItem item : (ArrayList<BaseItem>) adapter.items) {
      String filename = item.getSummary();
      if (filename == null || filename.isEmpty() || !(new File(filename)).exists()) {
        String imageLink = item.getContent();
        // Any exception drops only the current item, and the loop carries on with the next.
        try {
          bitmap = new ImageDownloader().download(new URL(imageLink));
          if (bitmap != null) {
            filename = BitmapSaver.saveBitmap(bitmap, adapter.context);
            item.setSummary(filename);
            notifyChanged();
            SQLiteDatabase database= new DatabaseHelper(adapter.context).getReadableDatabase();
            Cursor cursor=database.query("myDatabase",new String[]{"store","folder"},"NAME=?",new String[]{item.getUpdated()},null,null,null);
           if(cursor.moveToNext()){
             String store = cursor.getString(cursor.getColumnIndex("store"));
             String folder = cursor.getString(cursor.getColumnIndex("folder"));
             // The default destination is the app files directory plus the updated value.
             // private_e moves it under the external files directory, inside folder when one is
             // set, so folder news and updated x give externalFilesDir/news/x. interior and any
             // other store value keep the default.
             File dest=new File(adapter.context.getFilesDir().getPath()+ File.separator+item.getUpdated());
             if(store.equals("interior")){
                // internal storage keeps the default path
             }else if(store.equals("private_e")){
                 if(folder!=null&& !folder.isEmpty()){
                   dest=new File(adapter.context.getExternalFilesDir(null).getPath()+File.separator+folder+ File.separator+item.getUpdated());
                 }else{
                   dest=new File(adapter.context.getExternalFilesDir(null).getPath()+ File.separator+item.getUpdated());
                 }
             }
             FeedSourceFileWriter.write(dest,item);
           }
           cursor.close();
           database.close();

          }
        } catch (Exception e) {
        }
      }
    }

  }


	@Override
	public void run() {
		if (!NetworkChecker.isConnected(adapter.context))
			return;
		if(adapter.feed.getTitle().equals("myDatabase")){
      cacheContentImages();
    }else if(adapter.feed.getTitle().equals("leadDatabase")){
        cacheLeadImages();
    }
  }
}
