package com.prisatro.android.rss.control;

import android.widget.AbsListView;

/**
 * @file SwitchController.java
 * 开关控制类
 */

public class SwitchController {
        /*
        选择主开关的模式
        SCROLL_STATE_IDLE：允许改变主开关
        SCROLL_STATE_TOUCH_SCROLL、SCROLL_STATE_FLING：锁定主开关
         */
    public static void applyMode(int mode) {

        // Any other mode leaves the lock state unchanged.
        if (mode == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            SwitchState.unlockChanges();
        } else if (mode == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || mode == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

            SwitchState.lockChanges();
        }
    }
}
