/*
 * Carries one saved feed, its title and an untyped list of its news items; both stay null until
 * set.
 */
package com.prisatro.android.rss.lead;

import java.util.ArrayList;

/**
 * 保存RSS源的数据结构
 */
public class LeadData {

    private String title;  //RSS源的名称
    private ArrayList items;  //RSS源的所包含的新闻条目

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public ArrayList getItems() {
        return items;
    }

}
