/*
 * Returns the src of one image in an HTML fragment, or null when none qualifies. Type ranks above
 * position: any img whose src ends in .jpg wins over one ending in .gif, and .gif wins over .png,
 * wherever each sits in the page.
 */
package com.prisatro.android.rss.html;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @file HtmlImageFinder.java
 * 寻找图片
 */
public class HtmlImageFinder extends HtmlBase {
    /* 寻找页面中的第一张图片
       参数html 包含图片的页面
       返回找到的图片的地址
     */
    public static String findImageUrl(String html) {

        // Jsoup.parse accepts malformed markup, so a fragment without html or body tags still
        // yields a searchable document.
        Document doc = Jsoup.parse(html);
        String imageUrl;
        Elements elements;
        //寻找JPG图片
        elements = doc.select("img[src$=.jpg]");
        for (Element element : elements) {
            imageUrl = element.attr("src");
            if (imageUrl != null && !imageUrl.isEmpty())
                return imageUrl;
        }
        //寻找GIF图片
        elements = doc.select("img[src$=.gif]");
        for (Element element : elements) {
            imageUrl = element.attr("src");
            if (imageUrl != null && !imageUrl.isEmpty())
                return imageUrl;
        }
        //寻找PNG图片
        elements = doc.select("img[src$=.png]");
        for (Element element : elements) {
            imageUrl = element.attr("src");
            if (imageUrl != null && !imageUrl.isEmpty())
                return imageUrl;
        }
        return null;
    }
}
