package com.prisatro.android.rss.adapter;

import android.view.View;

/**
 * Removes the item at the bound position and refreshes the list. The position is fixed when the
 * listener is created.
 */
class RemoveClickListener implements View.OnClickListener {
  private int position = -1;
  final LeadAdapter adapter;

  public RemoveClickListener(LeadAdapter paramLeadAdapter, int paramInt) {
    adapter = paramLeadAdapter;
    position = paramInt;
  }

  @Override
  public void onClick(View paramView) {
    adapter.items.remove(position);
    adapter.notifyDataSetChanged();
  }
}
