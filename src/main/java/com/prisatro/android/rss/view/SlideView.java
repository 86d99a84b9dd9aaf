/*
 * Moves a layout's left margin by drag offsets, keeping it within 0 to maxMargin. It then hands
 * off to a SlideAnimationTask with a fixed step to finish the slide.
 */
package com.prisatro.android.rss.view;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlideView {
	
	private LinearLayout view = null;
	private RelativeLayout.LayoutParams params = null;
	
	private int maxMargin = 0;
	private int step = 0;
	
	public SlideView(LinearLayout layout, int maxMargin, int step){
		this.view = layout;
		this.maxMargin = maxMargin;
		this.step = step;
	}
	
	/**
	 * Starts a backward SlideAnimationTask whose step per frame is step.
	 */
	public void startSlide(int direction){
		// The task, not the direction argument, picks the direction from the current margin and
		// ScrollLock.
		SlideAnimationTask task = new SlideAnimationTask(false,
				this.maxMargin, this.view);
		task.execute(new Integer[]{this.step});
	}

	public void moveBy(int offset) {
		this.params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();

		int newMargin = this.params.leftMargin + offset;
		// An offset that would leave the range is dropped whole, not clamped. For example, margin
		// 290 with max 300 and offset 20 does nothing.
		if (newMargin >= 0 && newMargin <= this.maxMargin) {
			this.params.leftMargin += offset;
			this.view.setLayoutParams(this.params);
		}
	}
}
