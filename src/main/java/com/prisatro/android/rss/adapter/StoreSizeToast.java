/*
 * Shows a short toast with the store_size_no string, posted when ImageCacheThread cannot restore
 * the feed file.
 */
package com.prisatro.android.rss.adapter;

import android.widget.Toast;

import com.prisatro.android.rss.R;

class StoreSizeToast implements Runnable {
  final ImageCacheThread owner;

  StoreSizeToast(ImageCacheThread owner) {
    this.owner=owner;
  }

  public void run() {
    Toast.makeText(owner.adapter.context, owner.adapter.context.getString(R.string.store_size_no), Toast.LENGTH_SHORT).show();
  }
}
