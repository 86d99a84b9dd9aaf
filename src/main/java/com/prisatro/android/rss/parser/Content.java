/*
 * Marker with no members, shared by Feed, Channel, Story and BaseItem as one result type.
 */
package com.prisatro.android.rss.parser;

public interface Content {
}
