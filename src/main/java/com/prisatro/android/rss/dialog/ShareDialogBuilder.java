/*
 * Builds a dialog that contains only a ListView listing the share targets. An ArrayAdapter
 * displays each element's toString() in the text1 view of the resources item layout. The targets
 * and the click listener are both optional, and the dialog closes when the user touches outside
 * it.
 */
package com.prisatro.android.rss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisatro.android.rss.R;

import java.util.List;

/**
 * 分享列表Dialog的Builder
 */

public class ShareDialogBuilder {
    private Context context = null;
    private List shareTargets = null;
    private AdapterView.OnItemClickListener itemClickListener = null;

    public ShareDialogBuilder(Context context) {
        this.context = context;
    }

    public Dialog create() {
        ShareListDialog dialog = new ShareListDialog(context,
            R.style.ListDialog);

        ListView shareList = (ListView) LayoutInflater.from(context)
            .inflate(R.layout.list_view_center_share, null);

        dialog.addContentView(shareList, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // With no targets set, no adapter is attached and the list shows no rows.
        if (shareTargets != null) {
            shareList.setAdapter(
                new ArrayAdapter(context,
                    R.layout.resources_item_view,
                    android.R.id.text1,
                    shareTargets));
        }
        // Without a listener, tapping a row does nothing and the dialog stays open.
        if (itemClickListener != null) {
            shareList.setOnItemClickListener(itemClickListener);
        }

        // The ListView itself becomes the whole content view, with no surrounding layout.
        dialog.setContentView(shareList);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public ShareDialogBuilder setItemClickListener(
        AdapterView.OnItemClickListener itemListener) {
        itemClickListener = itemListener;

        return this;
    }

    public ShareDialogBuilder setShareTargets(List targets) {
        shareTargets = targets;

        return this;
    }
}
