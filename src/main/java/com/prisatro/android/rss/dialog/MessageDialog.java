/*
 * Dialog subclass that MessageDialogBuilder constructs with a theme; it adds no behavior of its
 * own.
 */
package com.prisatro.android.rss.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的消息对话框。
 */
public class MessageDialog extends Dialog {
    MessageDialog(Context context, int theme) {
        super(context, theme);
    }
}
