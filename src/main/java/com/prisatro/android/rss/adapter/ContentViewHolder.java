/*
 * Holds the views of one ContentAdapter row, stored as the row's tag so recycled rows skip
 * findViewById.
 */
package com.prisatro.android.rss.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContentViewHolder {
    final ContentAdapter adapter;
    public TextView authorText;
    public TextView contentText;
    public ImageView imageView;
    public TextView titleText;

    ContentViewHolder(ContentAdapter contentAdapter) {
         adapter=contentAdapter;
    }
}
