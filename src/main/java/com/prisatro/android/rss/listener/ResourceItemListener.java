/*
 * Handles taps and long presses on the rows of the current Metadata's items. A tap opens the
 * item's URL through the TextCallback when the network is connected, and otherwise shows a network
 * error. A long press opens a message dialog, titled with the item's title, that offers share and,
 * only when the resource title is "myDatabase", delete. Those two buttons use ShareClickListener
 * and DeleteClickListener, which read this object's package fields.
 */
package com.prisatro.android.rss.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.view.TextCallback;
import com.prisatro.android.rss.dialog.MessageDialogBuilder;
import com.prisatro.android.rss.network.NetworkToast;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.parser.Metadata;
import com.prisatro.android.rss.util.NetworkChecker;

import java.util.ArrayList;

/**
 * 对资源项点击进行处理的监听器类。
 */
public class ResourceItemListener implements AdapterView.OnItemClickListener
    , AdapterView.OnItemLongClickListener, ResourceListener {
    /**
     * Replaced on every setResource call; list positions index into this list, so it must match
     * the displayed rows.
     */
    ArrayList resources = null;
    Metadata resource = null;
    private TextCallback opener = null;
    Context context = null;
    /**
     * Passed on to RecordDeleteTask so that the result of a delete reaches another listener.
     */
    ResourceListener resourceListener;

    //长按后不能同时触发点击
    private boolean clickEnabled = true;

    public ResourceItemListener(TextCallback opener, Context context, ResourceListener listener) {
        this.opener = opener;
        this.context = context;
        this.resourceListener = listener;
    }

    @Override
    public void setResource(Metadata resource) {
        this.resource = resource;
        resources = resource.getItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (resources != null && clickEnabled) {
            if (NetworkChecker.isConnected(context)) {
                // The position comes straight from the list, so the row order must match this
                // list.
                BaseItem item = (BaseItem) resources.get(position);
                String urlString = item.getUrl();

                opener.onText(urlString);
            } else {
                NetworkToast.showNetworkError(context);
            }
        } else if (!clickEnabled){
            clickEnabled = true;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        clickEnabled = false;

        MessageDialogBuilder builder = new MessageDialogBuilder(context);
        // Unlike onItemClick, this does not check for null: setResource must have run before any
        // long press.
        BaseItem item = (BaseItem) resources.get(position);
        builder.setTitle(item.getTitle());
        builder.setMessage(R.string.options);

        //只有本地数据库中的订阅才能删除记录
        if (resource.getTitle().equals("myDatabase")) {
            builder.setPositiveButton(R.string.delete, new DeleteClickListener(this, position));
        }
        builder.setNegativeButton(R.string.share, new ShareClickListener(this, position));
        builder.create().show();

        // Returning false leaves the event unconsumed; the clickEnabled flag is what stops the tap
        // path from opening the item afterwards.
        return false;
    }
}
