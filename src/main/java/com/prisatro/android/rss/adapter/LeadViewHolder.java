/*
 * Caches one LeadAdapter row's title view and remove button for reuse by recycled rows.
 */
package com.prisatro.android.rss.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class LeadViewHolder {
  public ImageButton removeButton;
  public TextView textView;
  final LeadAdapter adapter;

  LeadViewHolder(LeadAdapter leadAdapter) {
     adapter=leadAdapter;
  }
}
