package com.prisatro.android.rss.lead;

/**
 * @file LeadCallback.java
 * 保存RSS源的监听器
 */

public interface LeadCallback {
    //将新的数据传递给监听者
    void onSaved(LeadData data);
}
