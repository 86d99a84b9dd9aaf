/*
 * Wraps a body fragment in a full HTML page for display on a narrow screen. The viewport locks the
 * scale at 1.0 and disables zoom. The CSS stretches every image inside the div1 wrapper to full
 * width and lets all text wrap.
 */
package com.prisatro.android.rss.html;

/**
 * @file HtmlTemplate.java
 *  创建 Html模板
 */

public class HtmlTemplate extends HtmlBase {
    /*参数 body Body内容
      返回网页Html源码*/
    public static String wrapHtml(String body){
            // The body is concatenated in verbatim with no escaping, so any markup it carries is
            // rendered as-is.
            String html="<!do type html>\n" +
                    "<html lang=\"en\">\n" +
                    " <head>\n" +
                    "  <meta charset=\"UTF-8\">\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=0, minimum-scale=1.0, maximum-scale=1.0\">" +
                    "  <title>Document</title>\n" +
                    "<style type=\"text/css\">\n" +
                    ".div1 { width:100%; margin:0 auto; overflow:hidden;}\n" +
                    ".div1 img { width:100%;  height:auto}" +
                    "*{\n" +
                    " white-space: pre-wrap;\n" +
                    " word-wrap: break-word;\n" +
                    "}\n" +
                    "</style>" +
                    "<div style=\"word-break:break-all;width:20px\"></div>" +
                    "  </head>\n" +
                    " <body><div class=\"div1\">"+body+" </div></body>\n" +
                    "</html>\n";
            return html;
    }
}
