package com.prisatro.android.rss.lead;

/**
 * RSS源的新闻条目的数据结构
 */

public class FeedEntry {

    /**
     * Plain holder for one news item; all fields are null until set.
     */
    private String title;  //新闻标题
    private String link;  //新闻链接
    private String description;   //新闻摘要


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
