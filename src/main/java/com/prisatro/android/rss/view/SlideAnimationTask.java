/*
 * Animates a layout's left margin between 0 and maxMargin in fixed steps. The background thread
 * publishes a step about every 15 ms, and the UI thread applies it. The view and maxMargin are
 * static and overwritten by each new task. The class lock makes concurrent runs wait for each
 * other. Reaching 0 turns SwitchState off and ScrollLock on; reaching maxMargin turns ScrollLock
 * off.
 */
package com.prisatro.android.rss.view;

import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prisatro.android.rss.control.SwitchState;

public class SlideAnimationTask extends AsyncTask<Object, Object, Object>{
	
	private static LinearLayout view = null;
	private static RelativeLayout.LayoutParams params = null;
	private static int maxMargin = 0;
	
	private boolean forward = true;
	/**
	 * Cleared by applyProgress. The loop checks the margin only after the last published step has
	 * been applied.
	 */
	private volatile boolean progressPending = true;
	
	public SlideAnimationTask(boolean forward, int maxMargin, LinearLayout v){
		super();
		this.forward = forward;
		SlideAnimationTask.maxMargin = maxMargin;
		SlideAnimationTask.view = v;
	}
	
	protected Void runSlide(Integer... args){
		synchronized (SlideAnimationTask.class) {
			SwitchState.enableIfAllowed();
			
			// decide the direction
			params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int startMargin = params.leftMargin;
			int step = args[0];
			// Starting below half of maxMargin negates the step. For example, maxMargin 300,
			// margin 100 and step 20 give a step of -20.
			if (startMargin < (maxMargin / 2)) {
				step = -step;
			}
			
			// Forward runs always slide. A backward run slides only when the step's sign fits
			// ScrollLock: a positive step needs it off, and a negative step needs it on.
			if (forward || (step <= 0 || !ScrollLock.isEnabled())
					&& (step >= 0 || ScrollLock.isEnabled())) {
				
				boolean zeroRecorded = false;
				while (true) {
					progressPending = true;
					publishProgress(new Integer[]{step});
					try {
						Thread.sleep(15);
					} catch (InterruptedException e) {
					}

					if (!progressPending) {
						if (params.leftMargin == 0){
							// The first arrival at either end only sets the flag and publishes one
							// more step; the end action runs on the next check.
							if (!zeroRecorded) {
								zeroRecorded = true;
								continue;
							}
							SwitchState.disableIfAllowed();
							ScrollLock.enable();
						} else if (params.leftMargin == maxMargin) {
							if (!zeroRecorded) {
								zeroRecorded = true;
								continue;
							}
							ScrollLock.disable();
						} else if (step != 0) {
							// Between the ends, keep stepping. A zero step moves nothing, so it
							// stops here.
							continue;
						}
						break;
					}
				}
			}
			return null;
		}
	}
	
	protected void applyProgress(Integer... args){
		params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (forward) {
			if (args[0] > 0) {
				params.leftMargin = Math.min(maxMargin, params.leftMargin + args[0]);
			} else {
				params.leftMargin = Math.max(0, params.leftMargin + args[0]);
			}
		} else if (args[0] > 0 && !ScrollLock.isEnabled()) {
			params.leftMargin = Math.max(0, params.leftMargin - args[0]);
		} else if (args[0] < 0 && ScrollLock.isEnabled()) {
			params.leftMargin = Math.min(maxMargin, params.leftMargin - args[0]);
		}
		view.setLayoutParams(params);
		progressPending = false;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return this.runSlide((Integer)params[0]);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		this.applyProgress((Integer[])values);
	}
}
