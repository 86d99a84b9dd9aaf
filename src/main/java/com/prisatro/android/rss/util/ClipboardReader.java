/*
 * Thin wrappers over the system ClipboardManager: one reads the text of the primary clip's first
 * item, and the other replaces the primary clip with a new plain-text clip.
 */
package com.prisatro.android.rss.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 读写剪切板文本的工具方法。
 */
public class ClipboardReader {
    /**
     * Returns the text of the clipboard's first item, or null when the clipboard is empty.
     */
    public static CharSequence readText(Context context) {
        ClipboardManager manager = (ClipboardManager) context
            .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).getText();
    }

    /**
     * The same string is passed as both the clip's label and its text, and any clip already on the
     * clipboard is replaced.
     */
    public static void copy(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context
            .getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
