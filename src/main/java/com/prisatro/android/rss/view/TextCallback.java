/*
 * Callback that receives a single text string once it is ready.
 */
package com.prisatro.android.rss.view;

public interface TextCallback {
	void onText(String text);
}
