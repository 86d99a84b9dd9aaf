/*
 * Dialog subclass that WaitDialogBuilder creates with the LoadDialog theme; it adds no behavior.
 */
package com.prisatro.android.rss.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * xml文件加载时等待的对话框。
 */
public class WaitDialog extends Dialog {
    WaitDialog(Context context, int theme) {
        super(context, theme);
    }
}
