/*
 * Forwards a button's View click to the builder's positive DialogInterface listener, passing along
 * the built dialog and BUTTON_POSITIVE.
 */
package com.prisatro.android.rss.dialog;

import android.content.DialogInterface;
import android.view.View;

//点击按钮时回调确定按钮的监听器
class PositiveClickListener implements View.OnClickListener {
    final MessageDialogBuilder builder;
    final MessageDialog dialog;

    PositiveClickListener(MessageDialogBuilder builder,
        MessageDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up in the builder on every click rather than copied when this
        // object is constructed.
        this.builder.positiveListener.onClick(this.dialog,
            DialogInterface.BUTTON_POSITIVE);
    }
}
