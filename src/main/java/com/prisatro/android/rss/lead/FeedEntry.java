package com.prisatro.android.rss.lead;

/**
 * OPML中一个RSS源的数据结构
 */

public class FeedEntry {

    /**
     * Plain holder for one outline's feed; all fields are null until set.
     */
    private String url;  //RSS源地址
    private String title;  //RSS源名称
    private String siteUrl;   //网站地址


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
