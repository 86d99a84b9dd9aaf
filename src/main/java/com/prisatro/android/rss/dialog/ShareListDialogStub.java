/*
 * Empty package-private class in the dialog package with no members.
 */
package com.prisatro.android.rss.dialog;

class ShareListDialogStub {
}
