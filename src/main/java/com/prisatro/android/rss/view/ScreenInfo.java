/*
 * Holds one screen size in a static field, replaced on each set.
 */
package com.prisatro.android.rss.view;

import android.graphics.Point;

public class ScreenInfo {
	
	private static Point screenSize = null;
	
	public static void setScreenSize(Point size){
		ScreenInfo.screenSize = size;
	}

}
