/*
 * Empty package-private class with no members and no behavior.
 */
package com.prisatro.android.rss.ui;

class EmptyMarker {

}
