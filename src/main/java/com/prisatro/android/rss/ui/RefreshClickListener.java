package com.prisatro.android.rss.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.prisatro.android.rss.view.SlideAnimationTask;

public class RefreshClickListener implements View.OnClickListener {

	/**
	 * Each listener keeps the maximum margin it was built with.
	 */
	private int maxMargin;
	private LinearLayout container=null;
	public RefreshClickListener(LinearLayout container,int maxMargin) {
		this.maxMargin=maxMargin;
		this.container=container;
	}
	
	@Override
	public void onClick(View v) {
		SlideAnimationTask task=new SlideAnimationTask(false,maxMargin,container);
		// The constructor's maximum margin goes to the task's constructor, and 60 is passed as the
		// execute parameter.
		task.execute(new Integer[]{60});
	}
}
