/*
 * Inflates the wait_load layout into a dialog with the LoadDialog theme. XmlLoader shows this
 * dialog while a file is parsed, and the result runnables cancel it.
 */
package com.prisatro.android.rss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisatro.android.rss.R;

/**
 * xml文件加载时等待的对话框。
 */
public class WaitDialogBuilder {
    private Context context;

    public WaitDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog create() {
        View view = LayoutInflater.from(this.context).inflate(
            R.layout.wait_load, null);

        WaitDialog dialog = new WaitDialog(this.context, R.style.LoadDialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(view);
        // Touches outside are ignored, so the dialog stays up until OpenLeadRunnable or
        // ShowErrorRunnable cancels it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
