/*
 * Forwards a button's View click to the builder's negative DialogInterface listener, passing along
 * the built dialog and BUTTON_NEGATIVE.
 */
package com.prisatro.android.rss.dialog;

import android.content.DialogInterface;
import android.view.View;

//点击按钮时回调取消按钮的监听器
class NegativeClickListener implements
    View.OnClickListener {
    final MessageDialogBuilder builder;
    final MessageDialog dialog;

    NegativeClickListener(MessageDialogBuilder builder,
        MessageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the builder on each click, so it reflects whatever value the
        // builder holds at that moment.
        builder.negativeListener.onClick(dialog,
            DialogInterface.BUTTON_NEGATIVE);
    }
}
