package com.prisatro.android.rss.control;

/**
 * @file SwitchController.java
 * 开关控制类
 */

public class SwitchController {
        /*
        选择主开关的模式
        0：允许改变主开关
        1、2：锁定主开关
         */
    public static void applyMode(int mode) {

        // Any mode other than 0, 1 or 2 leaves the lock state unchanged.
        if (mode == 0) {
            SwitchState.unlockChanges();
        } else if (mode == 1 || mode == 2) {

            SwitchState.lockChanges();
        }
    }
}
