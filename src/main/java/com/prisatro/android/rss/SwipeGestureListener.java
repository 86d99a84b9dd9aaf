/*
 * Turns gestures on the content list into panel movement through a SlideView. onDown resets the
 * per-gesture state, the first onScroll fixes the gesture's direction, and later scrolls drag the
 * panel only if it was horizontal and SwitchState allows. onFling starts a slide at the fling
 * velocity when the last scroll step exceeded 8 px and the direction matches ScrollLock.
 */
package com.prisatro.android.rss;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prisatro.android.rss.view.ScrollLock;
import com.prisatro.android.rss.view.SlideView;
import com.prisatro.android.rss.control.GestureLock;
import com.prisatro.android.rss.control.SwitchState;

/**
 * 监听手势：横向滚动时拖动内容布局，快速滑动时触发滑动动画
 */
public class SwipeGestureListener implements GestureDetector.OnGestureListener {

	public static boolean swipeEnabled = false;

	private SlideView slideController;

	private boolean isFirstScroll = true;
	private boolean hasHorizontalScroll = false;
	private float lastDistanceX = 0.0f;

	public SwipeGestureListener(SlideView slideController) {
		this.slideController = slideController;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		isFirstScroll = true;
		hasHorizontalScroll = false;
		GestureLock.unlock();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Unlocked on touch down and locked once scrolling begins, so a scroll is not taken as a
		// tap or long press on a story.
		GestureLock.lock();
		// Direction is decided once per gesture: down at (100, 200) and first scroll at (130, 210)
		// gives dx 30 > dy 10, so horizontal; equal distances count as vertical.
		if (isFirstScroll) {
			final float dx = Math.abs(e1.getX() - e2.getX());
			final float dy = Math.abs(e1.getY() - e2.getY());
			if (dx > dy) {
				hasHorizontalScroll = true;
			}
			isFirstScroll = false;
		}
		if (hasHorizontalScroll) {
			lastDistanceX = distanceX;
			// Offset from the down point, not the per-event step: a finger 40 px right of where it
			// went down gives 40 on each event there.
			int distance = (int) (e2.getX() - e1.getX());
			if (!SwitchState.isEnabled()) {				
				SwitchState.enableIfAllowed();
			}
			if (SwitchState.isEnabled()) {
				slideController.moveBy(distance);
			} 
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (SwitchState.isEnabled() && Math.abs(lastDistanceX) > 8.0f) {
			if ((e1.getX() > e2.getX() && !ScrollLock.isEnabled()) || (e1.getX() < e2.getX() && ScrollLock.isEnabled())) {
				slideController.startSlide((int) velocityX);
			}
		}
		return true;
	}

}
