/*
 * Subscribes a channel in the background, taking the Channel from the given view's tag.
 * buildResource() copies the channel's URL and title into a BaseItem and tries to download its
 * favicon. saveResource() then picks a file name that is not yet in the myDatabase table and
 * writes the item to internal storage, or, when internal space is short, to a subscription folder
 * in external app storage. It then inserts a row recording the name, the storage kind and the
 * folder. Messages from the background thread go through publishProgress to showMessage as toasts.
 * onPostExecute re-enables ConnectionFlag and, on success, reveals the browse image inside the
 * view.
 */
package com.prisatro.android.rss.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.network.ConnectionFlag;
import com.prisatro.android.rss.json.FeedSourceFileWriter;
import com.prisatro.android.rss.image.ImageDownloader;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.parser.Channel;
import com.prisatro.android.rss.util.RandomNameGenerator;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

/**
 * 订阅任务，将资源保存到文件并记录到DB。
 */
public class SubscribeTask extends AsyncTask<Void, String, Boolean> {
    private Channel item = null;
    private Context context = null;
    private View view = null;
    /**
     * Set by buildResource() and appended to the success toast in saveResource().
     */
    private String title;

    public SubscribeTask(Context context, View view) {
        this.context = context;
        this.view = view;
        // The view's tag must already hold a Channel when the task is constructed; the view is
        // kept so that showResult can update it.
        item = (Channel)view.getTag();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return runSubscribe(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        showMessage(values);
    }

    private boolean saveResource(BaseItem resource) {
        boolean result = false;
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Stays empty on the first subscription, so any generated name is accepted without a
        // lookup.
        ArrayList<String> namesFromDb = new ArrayList<String>();

        //已有订阅时读取已用的文件名，首次订阅时不读取
        AppPreferences pref = new AppPreferences(context);
        if (!pref.isSubscribeFirst()) {
            Cursor dbCursor = db.query("myDatabase",
                new String[]{"NAME"}, null, null, null, null, null);
            while (dbCursor.moveToNext()) {
                String nameFromDb = dbCursor.getString(dbCursor.getColumnIndex("NAME"));
                namesFromDb.add(nameFromDb);
            }

            dbCursor.close();
        }

        // Names are regenerated until one is not among the stored NAME values.
        String name = RandomNameGenerator.generate();
        while (namesFromDb.indexOf(name) != -1)
            name = RandomNameGenerator.generate();

        // The default target is the internal files directory, recorded as store "interior" with no
        // folder.
        File file = new File(context.getFilesDir().toString() + File.separator + name);
        String storage = "interior";
        String folder = null;
        // StorageChecker decides whether the internal location has room; only when it does not is
        // external storage considered.
        if (!StorageChecker.hasEnoughSpace(file, 100)) {
            //内部存储空间不足时改用外部存储
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File external = context.getExternalFilesDir(null);

                if (StorageChecker.hasEnoughSpace(external, 100)) {
                    folder = "subscription";
                    // Files go into a subscription subfolder, and that folder name is written to
                    // the row's folder column.
                    external = new File(external.getPath() + File.separator + folder);
                    if (!external.exists())
                         external.mkdir();

                    file = new File(external.toString() + File.separator + name);
                    storage = "private_e";
                } else {
                    // With no room on either storage, the code reports store_size_no, closes the
                    // database and returns false, without writing a file or inserting a row.
                    String errorText = context.getString(R.string.store_size_no);
                    publishProgress(errorText);
                    db.close();
                    return result;
                }
            }
        }

        try {
            // The file is written before the row is inserted, so a write exception skips the
            // insert and goes to the catch block.
            FeedSourceFileWriter.write(file, resource);
            ContentValues insertValues = new ContentValues();
            insertValues.put("NAME", name);
            insertValues.put("store", storage);
            if (folder != null && !folder.isEmpty())
                insertValues.put("folder", folder);

            db.insert("myDatabase", null, insertValues);

            db.close();
            String info = context.getString(R.string.subscribe_success_content);
            String infoAll = info + title;

            publishProgress(infoAll);

            // After the first successful save, both first-run flags are cleared, so later saves
            // read the existing names.
            pref = new AppPreferences(context);
            if (pref.isSubscribeFirst()) {
                pref.setSubscribeFirst(false);
                pref.setFirst(false);
            }

            result = true;
        } catch (Exception e) {
            // The exception message is shown as a toast and the method returns false; a file that
            // was already written is kept.
            publishProgress(e.getMessage());
            db.close();
        }

        return result;
    }

    /**
     * Runs on the background thread: it builds the item, including the network download, and then
     * saves it.
     */
    protected Boolean runSubscribe(Void... unused) {
        BaseItem resource = buildResource(item);

        return saveResource(resource);
    }

    /**
     * The favicon URL is stored as content and is also tried as an image URL. If the URL is bad or
     * the download fails, the summary stays unset and the item is still returned.
     */
    private BaseItem buildResource(Channel channel) {
        BaseItem resource = new BaseItem();
        resource.setUrl(channel.getUrl());
        // Sets the title field as a side effect so the success message can read it later.
        title = channel.getTitle();
        resource.setTitle(title);

        String faviconUrl = channel.getFaviconUrl();
        resource.setContent(faviconUrl);
        try {
            URL url = new URL(faviconUrl);
            ImageDownloader downloader = new ImageDownloader();
            Bitmap bitmap = downloader.download(url);

            if (bitmap != null) {
                String imagePath = BitmapSaver.saveBitmap(bitmap, context);
                // The summary holds the local path returned by BitmapSaver for the saved favicon.
                resource.setSummary(imagePath);
            }
        } catch (Exception e) {
        }

        return resource;
    }

    protected void showResult(Boolean result) {
        // ConnectionFlag is re-enabled whether or not the save succeeded; only the image view
        // depends on the result.
        ConnectionFlag.enable();
        if (result) {
            View imageView = view.findViewById(R.id.browse_imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    protected void showMessage(String... values) {
        // Only the first string is shown, and each publishProgress call in this task passes
        // exactly one.
        String message = values[0];
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
