/*
 * Pairs a cached entry's database name with its file on disk.
 */
package com.prisatro.android.rss.view;

import java.io.File;

public class CacheEntry {
	
	public String name;
	public File file;

	public CacheEntry(String name, File file){
		this.name = name;
		this.file = file;
	}
	
}
