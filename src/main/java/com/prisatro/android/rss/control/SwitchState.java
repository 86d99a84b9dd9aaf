/*
 * Holds a process-wide on/off flag and a lock flag. While locked, enable and disable requests are
 * ignored, so the on/off flag keeps its value. Writers synchronize on the class, while isEnabled
 * reads without locking.
 */
package com.prisatro.android.rss.control;

/**
 * @file SwitchState.java
 * 开关状态类，保存主控开关在在程序中的状态
 */

public class SwitchState {
    private static boolean isOpened = false; //主开关状态
    private static boolean changeAllowed = true; //是否允许改变开关

    public static boolean isEnabled() {
        //返回开关是否打开
        return isOpened;
    }

    public static void disableIfAllowed() {
        //如果允许改变开关，则关闭开关
        synchronized (SwitchState.class) {
            if (changeAllowed) {
                isOpened = false;
            }
        }
    }

    public static void enableIfAllowed() {
        //如果允许改变开关，则打开开关
        synchronized (SwitchState.class) {
            if (changeAllowed) {
                isOpened = true;
            }
        }
    }

    /**
     * Locking and unlocking only decide whether later enable or disable calls take effect; they
     * never change isOpened itself.
     */
    public static void lockChanges() {
        //锁定主开关，禁止改变
        synchronized (SwitchState.class) {
            changeAllowed = false;
        }
    }

    public static void unlockChanges() {
        //解锁主开关，允许改变
        synchronized (SwitchState.class) {
            changeAllowed = true;
        }
    }
}
