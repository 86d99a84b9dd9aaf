/*
 * Holds the context, wait dialog, file and handler that the load runnables read directly. Call
 * createDialog() and setXmlFile() before load(). load() shows the dialog and starts parsing on a
 * new thread.
 */
package com.prisatro.android.rss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import java.io.File;

/**
 * 加载xml文件并打开导入界面。
 */
public class XmlLoader {
    Context context = null;
    Dialog loadingDialog = null;
    File xmlFile = null;
    Handler handler = null;

    public XmlLoader(Context context) {
        this.context = context;
        // new Handler() binds to the looper of the thread that builds this object, so parse
        // results are posted back to that thread.
        handler = new Handler();
    }

    public XmlLoader createDialog() {
        WaitDialogBuilder dialogBuilder = new WaitDialogBuilder(context);
        loadingDialog = dialogBuilder.create();

        return this;
    }

    public XmlLoader setXmlFile(File xmlFile) {
        this.xmlFile = xmlFile;

        return this;
    }

    public void load() {
        // loadingDialog is null until createDialog() runs.
        loadingDialog.show();
        new Thread(new XmlLoadRunnable(this)).start();
    }
}
