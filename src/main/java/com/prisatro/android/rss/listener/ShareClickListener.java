/*
 * Handles the share button of the long-press dialog. It dismisses the dialog and then starts
 * ShareActivity with the item's URL in an extras bundle under the key "url".
 */
package com.prisatro.android.rss.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.prisatro.android.rss.activity.ShareActivity;
import com.prisatro.android.rss.parser.BaseItem;

//分享点击监听器
class ShareClickListener implements DialogInterface.OnClickListener {
    final ResourceItemListener owner;
    final int position;

    ShareClickListener(ResourceItemListener owner, int pos) {
        this.owner = owner;
        this.position = pos;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The dialog is closed before the activity starts, so it does not stay behind the share
        // screen.
        dialog.dismiss();

        //初始化分享ACTIVITY
        Intent shareIntent = new Intent(owner.context, ShareActivity.class);
        Bundle bundle = new Bundle();
        // The position was captured at long-press time and is looked up again in the owner's
        // current list when the button is clicked.
        BaseItem item = (BaseItem) owner.resources.get(position);
        bundle.putString("url", item.getUrl());
        shareIntent.putExtras(bundle);

        owner.context.startActivity(shareIntent);
    }
}
