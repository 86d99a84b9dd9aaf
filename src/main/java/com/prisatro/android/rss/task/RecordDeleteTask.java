/*
 * Removes the item at a given position from a Metadata list. It deletes the item's myDatabase row,
 * its stored feed file and its image file, then returns the Metadata to the listener. Deletion
 * happens only when the Metadata title is "myDatabase". For any other title the list is untouched,
 * yet success is still reported. The item's updated field holds the stored file name, and its
 * summary holds the image path.
 */
package com.prisatro.android.rss.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.listener.ResourceListener;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.parser.Metadata;

import java.io.File;
import java.util.ArrayList;

/**
 * @file RecordDeleteTask.java
 * 删除记录
 */

public class RecordDeleteTask extends AsyncTask<Void, String, Boolean> {
    //绑定Activity的Listener
    private ResourceListener listener = null;
    //绑定此异步任务的上下文，用来删除文件，操作数据库
    private Context context = null;
    //要删除的记录的位置
    private int position;
    //监听的数据集合
    private Metadata result = null;
    //要删除的文件的名字
    private String deleteName;

    public RecordDeleteTask(Context context, Metadata result, int position, ResourceListener listener) {
        this.context = context;
        this.result = result;
        this.position = position;
        this.listener = listener;
    }


    /**
     * The row is looked up by NAME so the file path can be rebuilt from store and folder before
     * the row is deleted. The file is removed after the database is closed.
     */
    private void deleteFiles(BaseItem entry) {
        //要删除的文件
        File file = null;
        // 删除新闻文件
        String fileName = entry.getUpdated();

        // 从用户存储的记录文件中读取文件信息
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = db.query("myDatabase",
                new String[]{"NAME", "folder", "store"},
                "NAME=?", new String[]{fileName}, null, null, null);
        File rootDir = null;
        if (cursor.moveToNext()) {
            //读取文件所在的文件夹
            String folder = cursor.getString(cursor.getColumnIndex("folder"));
            //读取文件所在的存储形式
            String store = cursor.getString(cursor.getColumnIndex("store"));
            // interior selects the internal files directory, private_e the external app files
            // directory and public_e the external storage root. Any other value leaves rootDir
            // null.
            if (store.equals("interior"))
                rootDir = context.getFilesDir();
            else if (store.equals("private_e"))
                rootDir = context.getExternalFilesDir(null);
            else if (store.equals("public_e"))
                rootDir = Environment.getExternalStorageDirectory();
            //根据文件存储的位置，设置file
            if (folder != null && !folder.isEmpty()) {
                // For example, store interior, folder a and name b give <filesDir>/a/b; an empty
                // folder gives <filesDir>/b.
                file = new File(rootDir.toString() + File.separator + folder + File.separator + fileName);
            } else {
                file = new File(rootDir.toString() + File.separator + fileName);
            }
        }

        // 从用户存储的数据库记录中删除文件信息
        db.delete("myDatabase", "NAME=?", new String[]{fileName});
        cursor.close();

        //关闭数据库，结束删除信息
        db.close();


        //删除存储下来的文件，
        if (file != null && file.exists()) {
            file.delete(); //将文件从存储中删除
        }
        File imageFile = null;
        if (entry.getSummary() != null
                && !entry.getSummary().isEmpty()) {
            imageFile = new File(entry.getSummary());
        }
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }

        //删除成功时的通知
        publishProgress(context.getString(R.string.delete_success_content) + deleteName);

    }

    /*
       删除记录项
       返回 删除成功
     */
    protected Boolean deleteItem(Void... params) {
        ArrayList links = result.getItems();
        if (result.getTitle().equals("myDatabase")) {
            // 对于问津中的RSS源，要其中的文件也删除
            deleteName = ((BaseItem) links.get(position)).getTitle();
            // deleteName is read before removal so the toast can name the item. The item is
            // removed from the list taken from result, and result is later passed to the listener.
            deleteFiles((BaseItem)links.remove(position));  //删除文件
            return true;
        }

        return true;
    }

    /*
          通知数据集合删除成功
          参数success 是否成功删除
        */
    protected void notifyDeleted(Boolean success) {
        //删除成功
        if (success) {
            //将删除后的数据返回给监听
            listener.setResource(result);
        }
    }

    //提醒时长设定
    protected void showToast(String... msg) {
        Toast.makeText(context, msg[0], Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return deleteItem(params);
    }

    @Override
    protected void onPostExecute(Boolean isDeleted) {
        // deleteItem returns true on every path, so the listener is always called.
        notifyDeleted(isDeleted);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showToast(values);

    }
}
