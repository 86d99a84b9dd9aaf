/*
 * Guesses a favicon address by keeping the scheme and host of a page URL and appending
 * /favicon.ico.
 */
package com.prisatro.android.rss.html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @file FaviconResolver.java
 *  Favicon解析器
 */
public class FaviconResolver extends HtmlBase {
    /*
      寻找猜测的图标
      参数url 产生图标的页面
      返回找到的图标的地址
     */
    public static synchronized String faviconUrl(String url) {
        String fullUrl=UrlNormalizer.ensureHttp(url);
        Pattern pat = Pattern.compile("https*://[^/]+", Pattern.CASE_INSENSITIVE);
        Matcher mat = pat.matcher(fullUrl);
        if (mat.find()) {
            return mat.group() + "/favicon.ico";
        }
        return null;
    }
}
