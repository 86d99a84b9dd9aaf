/*
 * List adapter that shows the title of each LeadItem in the list given to setItems. It reuses row
 * views by keeping a LeadSelectViewHolder as each row's tag. getView inflates a row only when no
 * recycled view is passed in, then fills the holder's label from the item at that position.
 * setItems must be called before the list asks for getCount, because items starts out null.
 */
package com.prisatro.android.rss.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisatro.android.rss.R;
import com.prisatro.android.rss.ui.LeadItem;

import java.util.ArrayList;

class LeadSelectAdapter extends BaseAdapter{
	private ArrayList items = null;
	final LeadSelectActivity activity;
	LeadSelectAdapter(LeadSelectActivity activity){
		this.activity = activity;
	}
	public synchronized void setItems(ArrayList items){
		this.items = items;
	}
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions are not mapped to objects or ids here; getView reads the items list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeadSelectViewHolder holder = null;
	    if (convertView == null){ 
	        convertView =  LayoutInflater.from(activity).inflate(R.layout.resources_item_view, null);   
	        holder = new LeadSelectViewHolder(activity);
	        holder.label = (TextView)convertView.findViewById(android.R.id.text1);
	        convertView.setTag(holder);   
	    }else{   
	      holder = (LeadSelectViewHolder) convertView.getTag();       
	    }  
	    LeadItem item = (LeadItem)this.items.get(position);
	    String title = item.title;
	    holder.label.setText(title);
	    // The context is set on every bind, so recycled holders also report this activity.
	    holder.context = activity;
	    
	    return convertView;
	}

}
