package com.prisatro.android.rss.html;

/**
 * @file UrlNormalizer.java
 * 为url补全Http协议头
 */
public class UrlNormalizer extends HtmlBase {
    /*
       参数url url
        返回包含Http的url
    */
    public static synchronized String ensureHttp(String url) {
        if (url.matches("https*://.+"))
            return url;
        else
            return "http://" + url;
    }
}
