/*
 * Handles the lead selection list: a tap returns the row's label as the intent type with RESULT_OK
 * and finishes the activity, while a long press offers a delete confirmation for rows other than
 * the fixed private entry. The static selecting flag, set by every long press, makes the next tap
 * here or in SourceItemClickListener only clear it.
 */
package com.prisatro.android.rss.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prisatro.android.rss.MainActivity;
import com.prisatro.android.rss.R;
import com.prisatro.android.rss.activity.LeadSelectViewHolder;
import com.prisatro.android.rss.dialog.MessageDialogBuilder;

public class SourceSelectListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static boolean selecting = false;
	
	public static boolean isSelecting(){
		return selecting;
	}
	
	public static void clearSelecting(){
		selecting=false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(!selecting) {
			LeadSelectViewHolder holder=(LeadSelectViewHolder)view.getTag();
			Intent intent = new Intent(holder.context,MainActivity.class);
			intent.setType(holder.label.getText().toString());
			holder.context.setResult(Activity.RESULT_OK, intent);
			holder.context.finish();
		} else {
			selecting=false;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		selecting=true;
		LeadItemInfo info =(LeadSelectViewHolder)view.getTag();
		// Matching is by title against the fixed entry's string, so a stored lead with that same
		// title also gets no dialog.
		if(!info.getTitle().equals(info.getActivity().getString(R.string.private_people_success))){
			new MessageDialogBuilder(info.getActivity())
			.setTitle(info.getTitle())
			.setMessage(R.string.cautious_operate)
			.setPositiveButton(R.string.delete,new DeleteClickListener(this,info))
			.setNegativeButton(R.string.cancel,new CancelClickListener(this))
			.create()
			.show();
		}
		// Returning false leaves the long press unconsumed, so a tap can follow it; selecting is
		// set first so that tap only clears the flag.
		return false;
	}
}
