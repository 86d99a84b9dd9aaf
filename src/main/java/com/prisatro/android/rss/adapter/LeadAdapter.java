package com.prisatro.android.rss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.lead.FeedEntry;

import java.util.ArrayList;

/**
 * Lists FeedEntry titles, each with a remove button. getItem returns null and getItemId returns 0,
 * so the row position identifies the entry.
 */
public class LeadAdapter extends BaseAdapter {

  ArrayList items=null;
  private ListView listView=null;
  private Context context=null;

  public LeadAdapter(Context context, ArrayList items, ListView listView){
    this.context=context;
    this.items=items;
    this.listView=listView;
  }

  @Override
  public int getCount() {
     return items.size();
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
  public View getView(final int position, View view, ViewGroup viewGroup) {
    View layout=view;
    LeadViewHolder holder=null;
    FeedEntry entry=(FeedEntry)items.get(position);
    if(layout==null){
      layout= LayoutInflater.from(context).inflate(R.layout.lead_linear_item_text,null);
      holder=new LeadViewHolder(this);
      holder.textView=(TextView)layout.findViewById(android.R.id.text1);
      holder.removeButton=(ImageButton)layout.findViewById(R.id.imageButton_remove);
      layout.setTag(holder);
    }else{
      holder=(LeadViewHolder)layout.getTag();
    }
     // Concatenating with an empty string shows "null" for a null title instead of throwing.
     holder.textView.setText(""+entry.getTitle());
    // A new listener is set on every bind, so a recycled button removes the position of the row it
    // currently shows.
    holder.removeButton.setOnClickListener(new RemoveClickListener(this,position));
     return layout;

  }
}
