/*
 * Loads a Metadata on a background thread from one of two sources named by params[0]. "myDatabase"
 * reads a summary item from each file recorded in that table. "leadDatabase" reads the item list
 * of one saved feed file, whose path and title come in params[1] and params[2]. The result reaches
 * the listener on the UI thread, and any other table name delivers null. An unreadable file
 * triggers a toast, and for myDatabase its row is also deleted.
 */
package com.prisatro.android.rss.task;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.json.FeedSourceFileReader;
import com.prisatro.android.rss.json.ItemListReader;
import com.prisatro.android.rss.listener.ResourceListener;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.parser.Metadata;

import java.io.File;
import java.util.ArrayList;

/**
 * @file RecordLoadTask.java
 *  读取记录
 */

//AsyncTask 实现异步线程，不占用UI线程的时间
public class RecordLoadTask extends AsyncTask<String, String, Metadata> {
    //监听活动，是否要更新数据
    private ResourceListener listener = null;
    //listener 监听的数据资源
    private Metadata result = null;
    //绑定的上下文，用来操作数据文件和String资源文件
    private Context context = null;

    public RecordLoadTask(Context context, ResourceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /*
    读取记录
    返回RSS源链接的数组
    */
    private ArrayList loadRecords() {
        //实例化结果数组
        ArrayList<BaseItem> links = new ArrayList<>();
        //首次订阅时数据库中没有记录，不需要读取
        boolean isFirst = new AppPreferences(context).isSubscribeFirst();
        // Before the first subscription the table is not queried, and an empty list is returned.
        if (!isFirst) {
            //从数据库中读入RSS源的新闻条目
            SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
            Cursor cursor = db.query("myDatabase",
                    new String[]{"NAME", "store", "folder"},
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                //从数据库中读取出其在外部存储的位置
                String store = cursor.getString(cursor.getColumnIndex("store"));
                String folder = cursor.getString(cursor.getColumnIndex("folder"));
                String fileName = cursor.getString(cursor.getColumnIndex("NAME"));
                //读取是在内存还是外存。读取绝对路径
                File rootDir;
                //如果在内部存储空间读取
                if (store.equals("interior"))
                    rootDir = context.getFilesDir();  //获取应用内部存储文件夹
                    //如果在外部存储空间读取
                else if (store.equals("private_e"))
                    rootDir = context.getExternalFilesDir(null);
                else if (store.equals("public_e"))
                    rootDir = Environment.getExternalStorageDirectory();
                else
                    rootDir = null;
                //读取文件信息
                File feedFile;
                // For example, store private_e, folder lead and NAME x give <external files
                // dir>/lead/x; without a folder the name sits directly under the root.
                if (folder != null && !folder.isEmpty())
                    feedFile = new File(rootDir.toString() + File.separator + folder + File.separator + fileName);
                else
                    feedFile = new File(rootDir.toString() + File.separator + fileName);
                //读取RSS源的摘要
                try {
                    BaseItem result = FeedSourceFileReader.read(feedFile);
                    // The file name goes into the item's updated field so that RecordDeleteTask
                    // can later find the row by NAME.
                    result.setUpdated(fileName);
                    links.add(result);
                } catch (Exception e) {
                    //如果打开文件出错则提示用户，并删除该记录
                    publishProgress(context.getString(R.string.one_file_error));
                    // A file that fails to read for any reason loses its row, so it is not listed
                    // on the next load.
                    db.delete("myDatabase", "NAME=?", new String[]{fileName});
                }

            }
            cursor.close();
            db.close();
        }
        return links;
    }

    /*
    读取.lead
    返回文件中内容
     */
    private ArrayList loadLeadFile(String filePath, String title) {
        //从用户已存储的文件中读取出RSS源的摘要
        File file = new File(filePath);
        // result must already exist, because loadData creates it before calling here. The path is
        // recorded as the link even when reading fails.
        result.setLink(file.getPath());
        try {
            return ItemListReader.readItems(file, title);
        } catch (Exception e) {
            //如果打开文件出错则提示用户
            publishProgress(context.getString(R.string.one_file_error));
            // The item list set on result is then null, not empty.
            return null;
        }
    }

    /*
    数据加载
    */
    protected Metadata loadData(String... params) {
        //从传递进执行异步任务的String数据中获取要读取的数据集合的表名
        String tableName = params[0];
        //创造一个结果类
        result = new Metadata();
        //设置结果的标题
        result.setTitle(tableName);
        if (tableName.equals("myDatabase")) {
            result.setSummary(context.getString(R.string.private_people_success));
            //从数据库中读入RSS源的新闻条目
            result.setItems(loadRecords());
            return result;
        }else if (tableName.equals("leadDatabase")) {
            // leadDatabase callers must pass three params (table, file path, title); the title
            // also becomes the summary.
            String leadFilePath = params[1];
            String leadTitle = params[2];
            result.setSummary(leadTitle);
            result.setItems(loadLeadFile(leadFilePath, leadTitle));
            return result;
        }
        // Any other table name yields null, which onPostExecute passes to the listener unchanged.
        return null;
    }

    /*
    将数据传递给接口
    */
    protected void deliverResult(Metadata result) {
        listener.setResource(result);

    }

    //提醒时长设定
    protected void showMessage(String... msg) {
        // Prefixing an empty string turns a null message into the text "null" rather than
        // throwing.
        Toast.makeText(context, "" + msg[0], Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Metadata doInBackground(String... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(Metadata result) {
        deliverResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showMessage(values);
    }
}
