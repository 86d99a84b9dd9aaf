/*
 * Shows each item of a Metadata feed as a row with its title and an image read from the file path
 * in the item's summary, or the RSS icon when none is set. Building the adapter starts an
 * ImageCacheThread that fills in those summaries and triggers notifyDataSetChanged as images
 * arrive. Rows therefore switch images when they are next bound.
 */
package com.prisatro.android.rss.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.parser.BaseItem;
import com.prisatro.android.rss.parser.Metadata;

import java.util.ArrayList;

public class TitleAdapter extends BaseAdapter {
  /**
   * Package-visible because ImageCacheThread, NotifyRunnable and StoreSizeToast read feed, items
   * and context directly.
   */
  Metadata feed = null;
  ArrayList items=null;
	private LayoutInflater inflater = null;
	Context context=null;

	@SuppressWarnings("unchecked")
	public TitleAdapter(Metadata feed, Activity activity) {
		super();
    this.feed=feed;
    items=feed.getItems();
		context=activity;
		inflater = LayoutInflater.from(activity);
      // Started last so the thread sees feed, items and context already assigned.
      new ImageCacheThread(this).start();
	}

  @Override
  public int getCount() {
     return this.items.size();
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
    TitleViewHolder holder=null;
    BaseItem item = (BaseItem)this.items.get(position);
    if(view==null){
      holder= new TitleViewHolder(this);
      view=inflater.inflate(R.layout.list_view_title_item,null);
      holder.imageView=(ImageView)view.findViewById(R.id.title_item_imageView);
      holder.titleText=(TextView)view.findViewById(R.id.title_item_textView);
      view.setTag(holder);
    }else{
      holder= (TitleViewHolder)view.getTag();
    }
    holder.titleText.setText(item.getTitle());
    holder.imageView.setTag(item);
    String bitmapPath= item.getSummary();
    if(bitmapPath==null||bitmapPath.isEmpty()){
      holder.imageView.setImageResource(R.drawable.rss_icon);
    }else{
      holder.imageView.setImageURI(Uri.parse(bitmapPath));
    }
    return view;
  }

}
