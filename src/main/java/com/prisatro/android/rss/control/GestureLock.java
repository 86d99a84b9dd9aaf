package com.prisatro.android.rss.control;

/**
 * Process-wide flag, like ScrollLock, that starts unlocked. While it is locked the story list
 * ignores taps and long presses.
 */
public class GestureLock {

	private static boolean locked = false;

	public static void lock() {
		synchronized (GestureLock.class) {
			locked = true;
		}
	}

	public static void unlock() {
		synchronized (GestureLock.class) {
			locked = false;
		}
	}

	public static boolean isLocked() {
		return locked;
	}
}
