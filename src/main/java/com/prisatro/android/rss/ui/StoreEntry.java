/*
 * Holds one storeDatabase row: file name, optional folder and storage kind.
 */
package com.prisatro.android.rss.ui;

final class StoreEntry {
	final MainCollectClickListener owner;

	StoreEntry(MainCollectClickListener owner) {
		this.owner = owner;
	}

	public String name;
	public String folder;
	public String store;
}
