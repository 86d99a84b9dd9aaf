/*
 * Saves a feed's data to a file under a freshly generated name on a background thread. It then
 * records the file's name, location and title as a row of leadDatabase and shows a toast. External
 * app storage is tried first. Internal storage is used instead when external storage is not
 * mounted, or when the write fails with the storage-full message. The storeType field carries the
 * chosen location from the write step into the database row, so it must be set before the insert.
 */
package com.prisatro.android.rss.lead;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.json.FeedListFileWriter;
import com.prisatro.android.rss.task.AppPreferences;
import com.prisatro.android.rss.task.DatabaseHelper;
import com.prisatro.android.rss.util.RandomNameGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @file LeadSaveTask.java
 * 保存RSS源的异步任务
 */
public class LeadSaveTask extends AsyncTask<Void, String, Void> {
    private Context context = null;
    private LeadData data = null;
    /**
     * "private_e" stands for the external app files directory, and saveFile switches it to
     * "interior". StoredFileResolver and RecordLoadTask map these values back to root directories
     * when the file is read.
     */
    private String storeType = "private_e";  //选择文件存储目录，默认为应用关联的外部存储目录

    /**
     * @param context 保存该RSS源的上下文
     * @param data    要保存的RSS源数据
     */
    public LeadSaveTask(Context context, LeadData data) {
        this.context = context;
        this.data = data;
    }

    /**
     * @param folderName 要存放该RSS源的应用内部存储目录
     * @param fileName   文件名
     * @throws IOException IO异常
     *                     内部存储
     */
    private void saveFile(String folderName, String fileName) throws IOException {
        // Writes to <filesDir>/<folderName>/<fileName>; for example, folder "lead" and id X give
        // <filesDir>/lead/X. The folder is created with a single mkdir if it is missing.
        File file = context.getFilesDir();
        storeType = "interior";
        File dir = new File(file.toString() + File.separator + folderName);
        if (!dir.exists())
            dir.mkdir();
        FeedListFileWriter.write(new File(dir.toString() + File.separator + fileName), data);
    }

    /**
     * 保存数据
     */
    protected Void saveLead(Void... params) {

        SQLiteDatabase leadDatabase = new DatabaseHelper(context).getWritableDatabase();
        //对文件名进行比较操作的数组
        ArrayList<String> saved = new ArrayList<>();

        //首次保存时数据库中没有记录，不需要读取已有的文件名
        boolean isFirst = new AppPreferences(context).isLeadFirst();
        // On the first save the preference says no rows exist, so the table is not queried; saved
        // stays empty and the first generated name is accepted.
        if (!isFirst) {
            Cursor cursor = leadDatabase.query("leadDatabase", new String[]{"NAME"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("NAME"));

                saved.add(name);
            }
            cursor.close();
        }
        //判断已有存储文件名中是否与随机生成的该id相同
        String id = RandomNameGenerator.generate();
        // Regenerates until the name differs from every NAME already recorded in leadDatabase, so
        // a recorded file is not overwritten.
        while (saved.indexOf(id) != -1)
            id = RandomNameGenerator.generate();
        try {
            //判断外部存储空间是否可用
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                //如果外部存储空间可用，存储到外部存储空间
                File dir = context.getExternalFilesDir("lead");
                if (!dir.exists())
                    dir.mkdir();
                File file = new File(dir.toString() + File.separator + id);
                try {
                    FeedListFileWriter.write(file, data);
                } catch (IOException err) {
                    // Only an error whose message equals the store_size_no text retries in
                    // internal storage; any other write error is reported and nothing is recorded.
                    if (err.getMessage().equals(context.getString(R.string.store_size_no)))
                        saveFile("lead", id);
                    else
                        throw err;
                }
            } else {
                //如果外部存储空间不可用，存储到内部存储空间
                saveFile("lead", id);
            }

            // The row is inserted only after a write has succeeded, so an IOException leaves no
            // new row.
            ContentValues values = new ContentValues();
            values.put("folder", "lead");
            values.put("NAME", id);
            values.put("store", storeType);
            values.put("DATA1_title", data.getTitle());
            leadDatabase.insert("leadDatabase", null, values);
            leadDatabase.close();

            // 成功的提醒
            publishProgress(context.getString(R.string.lead_ok));
            //指明已经保存过了
            AppPreferences sp = new AppPreferences(context);
            // After the first successful save, both the lead and general first-use flags are
            // cleared, so later saves read the existing names.
            if (sp.isLeadFirst()){
                sp.setFirst(false);
                sp.setLeadFirst(false);
            }
        } catch (IOException e) {
            //不可用时返回错误信息
            publishProgress(context.getString(R.string.store_size_no));
            // On the IOException path the database is closed here, because the close after the
            // insert was skipped.
            leadDatabase.close();
        }
        return null;
    }
    //提醒时长设定
    protected void showToast(String... msg) {
        Toast.makeText(context, msg[0], Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveLead(params);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showToast(values);
    }
}
