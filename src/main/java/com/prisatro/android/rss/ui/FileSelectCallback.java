/*
 * Receives the file or folder the user picked in a file browser.
 */
package com.prisatro.android.rss.ui;

import java.io.File;

public interface FileSelectCallback {
	void onFileSelected(File file);
}
