/*
 * Supplies the resource dialog's list, which has two sections. The first resourceCount rows return
 * the View objects already stored in the builder's resources list, unchanged. Every later row is
 * an inflated item view that shows the title of the matching LeadItem from folders. All counts
 * come from fields that ResourceDialogBuilder.create() sets before it attaches this adapter.
 */
package com.prisatro.android.rss.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.ui.LeadItem;

//资源列表视图适配器
class ResourceAdapter extends BaseAdapter {
    final ResourceDialogBuilder builder;
    private Context context;

    public ResourceAdapter(ResourceDialogBuilder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Equals resourceCount plus folderCount as computed in create(), not the current sizes of
        // the lists.
        return builder.totalCount;
    }

    @Override
    public Object getItem(int pos) {
        // No item objects or ids are exposed; for folder rows, click handlers can read the
        // LeadItem from the row view's tag instead.
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    // 如果position小于资源数量，返回已经创建的资源
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: with 2 resources and 3 folders, positions 0 and 1 return stored views, and
        // positions 2 to 4 map to folders 0 to 2.
        if (this.builder.resourceCount > position) {
            return (View) this.builder.resources.get(position);
        } else {
            TextView textView = null;
            View result = null;

            //如果view==null或view是已有的资源视图，新建而不是修改
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.resources_item_view, null);
                result = convertView;
                textView = (TextView) convertView
                    .findViewById(android.R.id.text1);
            } else if (((this.builder.resources != null) ? this.builder.resources
                .indexOf(convertView) : -1) == -1) {
                textView = (TextView) convertView.findViewById(android.R.id.text1);
                result = convertView;
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.resources_item_view, null);
                result = convertView;
                textView = (TextView) convertView
                    .findViewById(android.R.id.text1);
            }

            // Subtracting resourceCount turns a list position into a folder index. For example,
            // position 3 with 2 resources reads folder 1.
            LeadItem folder = (LeadItem) this.builder.folders
                .get(position - this.builder.resourceCount);
            String folderTitle = folder.title;
            // The tag lets item click handlers recover the LeadItem from the clicked view.
            convertView.setTag(folder);

            //设置显示文本
            textView.setText(folderTitle);

            return result;
        }
    }
}
