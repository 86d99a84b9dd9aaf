/*
 * Caches one TitleAdapter row's image and title views, kept as the row's tag.
 */
package com.prisatro.android.rss.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TitleViewHolder {
    final TitleAdapter adapter;
    public ImageView imageView;
    public TextView titleText;

    TitleViewHolder(TitleAdapter titleAdapter) {
         adapter=titleAdapter;
    }


}
