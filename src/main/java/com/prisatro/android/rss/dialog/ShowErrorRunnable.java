/*
 * Runs on the loader's handler when parsing failed or returned no items: it closes the wait dialog
 * and shows the load_xml_error message as a short toast.
 */
package com.prisatro.android.rss.dialog;

import android.widget.Toast;

import com.prisatro.android.rss.R;

//错误显示
class ShowErrorRunnable implements Runnable {
    final XmlLoadRunnable task;

    ShowErrorRunnable(XmlLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.loader.loadingDialog.cancel();
        Toast.makeText(this.task.loader.context,
            this.task.loader.context.getString(R.string.load_xml_error),
            Toast.LENGTH_SHORT).show();
    }
}
