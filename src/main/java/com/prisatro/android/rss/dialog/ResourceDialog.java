/*
 * Dialog subclass that ResourceDialogBuilder creates with the ListDialog theme; it adds no
 * behavior.
 */
package com.prisatro.android.rss.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 列表风格的Dialog
 */
public class ResourceDialog extends Dialog {
    ResourceDialog(Context context, int theme) {
        super(context, theme);
    }
}
