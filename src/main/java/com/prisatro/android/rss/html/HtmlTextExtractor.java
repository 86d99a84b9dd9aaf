/*
 * Parses HTML with Jsoup and returns only its text content, with the tags removed.
 */
package com.prisatro.android.rss.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * @file HtmlTextExtractor.java
 * 从HTML中提取文本
 */
public class HtmlTextExtractor extends HtmlBase {
    /*参数html包含文本的Html源码 返回文本*/
    public static synchronized String extractText(String html) {
        Document doc = Jsoup.parse(html);
        return doc.text();
    }
}
