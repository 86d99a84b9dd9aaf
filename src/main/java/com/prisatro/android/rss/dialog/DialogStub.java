/*
 * Empty public class in the dialog package that declares no members.
 */
package com.prisatro.android.rss.dialog;

public class DialogStub {
}
