package com.prisatro.android.rss.html;

/**
 * @file HtmlBase.java
 * Html源码操作功能的基类
 */
public class HtmlBase {
}
