/*
 * Dialog subclass that ShareDialogBuilder creates with the ListDialog theme; it adds no behavior.
 */
package com.prisatro.android.rss.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 分享列表Dialog
 */
public class ShareListDialog extends Dialog {
    ShareListDialog(Context context, int theme) {
        super(context, theme);
    }
}
