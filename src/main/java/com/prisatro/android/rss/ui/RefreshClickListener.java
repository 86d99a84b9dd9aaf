package com.prisatro.android.rss.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.prisatro.android.rss.view.SlideAnimationTask;

public class RefreshClickListener implements View.OnClickListener {

	/**
	 * Each listener keeps the duration it was built with.
	 */
	private int duration;
	private LinearLayout container=null;
	public RefreshClickListener(LinearLayout container,int duration) {
		this.duration=duration;
		this.container=container;
	}
	
	@Override
	public void onClick(View v) {
		SlideAnimationTask task=new SlideAnimationTask(false,duration,container);
		// The constructor's duration goes to the task's constructor, and 60 is passed as the
		// execute parameter.
		task.execute(new Integer[]{60});
	}
}
