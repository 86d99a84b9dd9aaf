/*
 * Caches the text and icon views of one FolderAdapter row for reuse when rows are recycled.
 */
package com.prisatro.android.rss.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FolderViewHolder {

  final FolderAdapter adapter;

  public TextView textView = null;
  public ImageView iconView = null;

  FolderViewHolder(FolderAdapter folderAdapter) {
     adapter=folderAdapter;
  }

}
