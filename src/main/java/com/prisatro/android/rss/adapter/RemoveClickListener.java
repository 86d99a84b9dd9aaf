/*
 * Removes the list entry at the row position captured when the row was bound, then refreshes the
 * LeadAdapter.
 */
package com.prisatro.android.rss.adapter;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
  private int position = -1;
  final LeadAdapter adapter;

  public RemoveClickListener(LeadAdapter leadAdapter, int position) {
    adapter = leadAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    adapter.items.remove(position);
    adapter.notifyDataSetChanged();
  }
}
