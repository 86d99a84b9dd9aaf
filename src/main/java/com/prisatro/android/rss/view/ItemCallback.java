/*
 * Callback that receives a parsed Feed once it is available.
 */
package com.prisatro.android.rss.view;

import com.prisatro.android.rss.parser.Feed;

public interface ItemCallback {
	void onResult(Feed data);
}
