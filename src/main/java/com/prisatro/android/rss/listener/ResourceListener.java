/*
 * Callback interface for receiving a Metadata object; ResourceItemListener implements it.
 */
package com.prisatro.android.rss.listener;

import com.prisatro.android.rss.parser.Metadata;

/**
 * 接收Metadata对象的监听器。
 */
public interface ResourceListener {
    void setResource(Metadata resource);
}
