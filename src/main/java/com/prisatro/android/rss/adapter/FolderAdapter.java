/*
 * Shows a list of FolderItem entries, each row with the item's name and an icon chosen from its
 * File: a glide_xml image for regular files and a folder image otherwise. Rows reuse a
 * FolderViewHolder stored as the view's tag.
 */
package com.prisatro.android.rss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.activity.FolderItem;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter {

  private Context context=null;
  private ArrayList folders=null;

  public FolderAdapter(Context context, ArrayList folders) {
    this.context=context;
    this.folders=folders;
  }

  @Override
  public int getCount() {
     return folders.size();
  }

  @Override
  public Object getItem(int i) {
    return null;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view=convertView;
    FolderViewHolder holder = null;
    FolderItem item=(FolderItem)folders.get(position);
    if(view==null){
      holder=new FolderViewHolder(this);
      view= LayoutInflater.from(context).inflate(R.layout.folder_item_view,null);
      holder.textView=(TextView)view.findViewById(android.R.id.text1);
      holder.iconView=(ImageView)view.findViewById(android.R.id.icon);
      view.setTag(holder);
    }else{
      holder=(FolderViewHolder)view.getTag();
    }
    holder.textView.setText(item.name);
    // The text view carries the item's File as its tag, so code holding the view can recover which
    // file the row stands for.
    holder.textView.setTag(item.file);

    // A path that does not exist has isFile false, so it gets the folder icon just as a directory
    // does.
    if(item.file.isFile()&&!item.file.isDirectory()){
      holder.iconView.setBackgroundResource(R.drawable.glide_xml);
    }else{
      holder.iconView.setBackgroundResource(R.drawable.folder);
    }
    return view;

  }
}
