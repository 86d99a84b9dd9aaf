/*
 * Gathers a list of ready-made views, a list of folder items, item click listeners and an optional
 * search listener. create() then builds a themed dialog around a ListView backed by
 * ResourceAdapter. create() also computes the counts that the adapter reads, so both lists must be
 * set before it runs. Calling setResources or setFolders afterwards does not update counts that
 * have already been computed.
 */
package com.prisatro.android.rss.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisatro.android.rss.R;

import java.util.List;

/**
 * 列表风格Dialog的Builder
 */
public class ResourceDialogBuilder {
    private Context context = null;

    /**
     * Elements are cast to View by the adapter and fill the first rows of the list.
     */
    List resources = null;
    /**
     * Elements are cast to LeadItem by the adapter and fill the rows after the resource views.
     */
    List folders = null;
    /**
     * Computed in create(); the adapter reads these fields instead of the list sizes.
     */
    int totalCount = 0;
    int resourceCount = 0;
    private int folderCount = 0;

    private AdapterView.OnItemClickListener itemClickListener = null;
    private AdapterView.OnItemLongClickListener itemLongClickListener = null;
    private View.OnClickListener searchListener = null;

    public ResourceDialogBuilder(Context context) {
        this.context = context;
    }

    public ResourceDialog create() {
        ResourceDialog dialog = new ResourceDialog(context, R.style.ListDialog);

        View view = LayoutInflater.from(context).inflate(
                R.layout.resources_linear, null);

        dialog.addContentView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // The search control is made visible and wired only when a listener was given; otherwise
        // it keeps the visibility set in its layout.
        if (searchListener != null) {
            View search = view.findViewById(R.id.search_lead);
            search.setVisibility(View.VISIBLE);
            search.setOnClickListener(searchListener);
        }

        ListView resourceListView = (ListView) view
            .findViewById(R.id.resources_list_view);
        // A null list counts as empty. For example, 2 resources and null folders give a totalCount
        // of 2.
        resourceCount = (resources != null ? resources.size() : 0);
        folderCount = (folders != null ? folders.size() : 0);
        totalCount = resourceCount + folderCount;
        resourceListView.setAdapter(new ResourceAdapter(this, context));
        // Null listeners are passed through unchanged, leaving the rows without click or
        // long-click handlers.
        resourceListView.setOnItemClickListener(itemClickListener);
        resourceListView.setOnItemLongClickListener(itemLongClickListener);

        dialog.setContentView(view);
        // Touching outside closes the dialog; nothing in this builder dismisses it after an item
        // is chosen.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public ResourceDialogBuilder setSearchListener(View.OnClickListener
        listener) {
        searchListener = listener;

        return this;
    }

    public ResourceDialogBuilder setItemClickListener(
            AdapterView.OnItemClickListener itemListener) {
        itemClickListener = itemListener;

        return this;
    }

    public ResourceDialogBuilder setFolders(List folderList) {
        folders = folderList;

        return this;
    }

    public ResourceDialogBuilder setResources(List resourceList) {
        resources = resourceList;

        return this;
    }

}
