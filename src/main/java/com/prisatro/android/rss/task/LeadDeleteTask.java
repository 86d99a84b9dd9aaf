/*
 * Deletes a saved feed by title on a background thread. It finds the feed's leadDatabase row,
 * resolves the stored file and removes the row. It then reads the file's items to delete each
 * item's image file, whose path is kept in the summary, and finally deletes the feed file. Toasts
 * report success or a read error. When the task finishes, the title is passed to the hosting
 * context, which must implement MessageCallback.
 */
package com.prisatro.android.rss.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.activity.MessageCallback;
import com.prisatro.android.rss.json.ItemListReader;
import com.prisatro.android.rss.parser.BaseItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * @file LeadDeleteTask.java
 *删除RSS记录
 */

public class LeadDeleteTask extends AsyncTask<String, Integer, String> {

    private Context context = null;//绑定Activity以发送删除信息

    public LeadDeleteTask(Context context) {
        this.context = context;
    }

    /*
      删除RSS记录
      返回 要删除的RSS源的名称
 */
    protected String deleteLead(String... params) {
        // params[0] is the feed title. The row is looked up by DATA1_title, and only the first match
        // is removed.
        String entryTitle = params[0];
        // Before the first lead save there is nothing to delete, so the database is skipped but
        // the title is still returned.
        boolean isFirst = new AppPreferences(context).isLeadFirst();
        if (!isFirst) {
            SQLiteDatabase leadDatabase = new DatabaseHelper(context).getWritableDatabase();
            String condition = "DATA1_title=?";
            String[] conditionValue = new String[]{entryTitle};
            Cursor cursor = leadDatabase.query("leadDatabase",
                    new String[]{"NAME", "DATA1_title", "folder", "store"},
                    condition, conditionValue, null, null, null);
            File storedFile = null;

            // If no row matches, nothing is deleted, yet the title is still delivered to the
            // activity.
            if (cursor.moveToNext())

            {
                //获取RSS源保存的文件名
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                //打开文件
                storedFile = new StoredFileResolver().resolveFile(context, cursor, name);
                //从数据库中删除文件的信息
                leadDatabase.delete("leadDatabase", "NAME=?", new String[]{name});
                //删除RSS源保存的相应的文件
                if (storedFile != null && storedFile.exists()) {
                    // On IOException the row is already gone but the feed file and images are
                    // kept. On JSONException the feed file is deleted without a toast.
                    try {
                        ArrayList<BaseItem> items = ItemListReader.readItems(storedFile, entryTitle);
                        for (BaseItem item : items) {
                            File imageFile = null;
                            // Each item's summary holds a local image path; a null or empty
                            // summary means the item has no image.
                            if (item.getSummary() != null
                                    && !item.getSummary().isEmpty()) {
                                imageFile = new File(item.getSummary());
                            }
                            if (imageFile != null && imageFile.exists()) {
                                imageFile.delete();
                            }
                        }
                        storedFile.delete();
                        publishProgress(R.string.delete_success);
                    } catch (IOException e) {
                        publishProgress(R.string.app_date_read_error);
                    } catch (JSONException e) {
                        storedFile.delete();
                    }
                }

            }
            cursor.close();
            leadDatabase.close();
        }
        return entryTitle;
    }

    //通知Activity删除的RSS源名称
    protected void notifyActivity(String entryTitle) {
        // A null title skips the callback. The cast throws if the context does not implement
        // MessageCallback.
        if (entryTitle != null)
            //绑定Activity以发送删除成功的信息
            ((MessageCallback) context).onMessage(entryTitle);
    }

    //提醒时长设定
    protected void showToast(Integer... msgId) {
        // msgId[0] is a string resource id published by deleteLead.
        Toast.makeText(context, context.getString(msgId[0]), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected String doInBackground(String... params) {
        return deleteLead(params);
    }

    @Override
    protected void onPostExecute(String s) {
        notifyActivity(s);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showToast(values);
    }
}
