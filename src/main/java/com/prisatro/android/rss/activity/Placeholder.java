/*
 * Empty package-private class with no members or behavior.
 */
package com.prisatro.android.rss.activity;

class Placeholder {
}
