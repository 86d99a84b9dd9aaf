/*
 * Callback that receives a single message string when one is produced.
 */
package com.prisatro.android.rss.activity;

public interface MessageCallback {
	void onMessage(String message);
}
