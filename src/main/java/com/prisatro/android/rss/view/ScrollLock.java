/*
 * Global on/off flag, on by default, that the slide animation flips at the end positions and
 * checks to decide direction.
 */
package com.prisatro.android.rss.view;

public class ScrollLock {
	
	private static boolean enabled = true;
	
	public static void enable() {
		synchronized (ScrollLock.class) {
			enabled = true;
		}
	}
	
	public static void disable(){
		synchronized (ScrollLock.class) {
			enabled = false;
		}
	}

	public static boolean isEnabled(){
		return enabled;
	}
}
