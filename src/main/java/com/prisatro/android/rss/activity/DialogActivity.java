/*
 * Base activity that keeps the dialogs registered through addDialog and cancels them all, oldest
 * first, when the activity stops and before the superclass onStop runs.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;

/**
 * 在onStop时取消所有已登记Dialog的Activity类
 */
public class DialogActivity extends Activity {
    // 按照添加顺序保存的Dialog
    private ArrayList dialogs = new ArrayList();

    /**
     * 添加一个Dialog到队列
     */
    public final void addDialog(Dialog dialog) {
        dialogs.add(dialog);
    }

    /**
     * 按添加顺序取消所有登记的Dialog
     */
    public final void dismissDialogs() {
        // 取一个删一个
        while (dialogs.size() > 0) {
            ((Dialog) dialogs.remove(0)).cancel();
        }
    }

    @Override
    protected void onStop() {
        // Each dialog is removed as it is cancelled, so it is cancelled only once and the list
        // starts empty after every stop.
        dismissDialogs();
        super.onStop();
    }
}
