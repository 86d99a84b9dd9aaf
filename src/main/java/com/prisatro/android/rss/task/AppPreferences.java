/*
 * Reads and writes four first-use flags (subscribe, lead, general, collect) in a private
 * SharedPreferences file and mirrors each one in a static field. Once a flag's cache is false, its
 * getter returns false without touching the preferences. While the cache is true, the getter
 * re-reads the stored value. Because sp and the caches are static, each construction replaces the
 * preferences handle used by every instance.
 */
package com.prisatro.android.rss.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisatro.android.rss.R;

/**
 * @file AppPreferences.java
 * 首次使用的提醒保存类
 */

public class AppPreferences {
    /**
     * Must be set by a constructor before any getter or setter runs.
     */
    private static SharedPreferences sp = null;
    //这几个变量分别记录是否是首次
    private static boolean subscribeFirst = true;
    private static boolean leadFirst = true;
    private static boolean first = true;
    private static boolean collectFirst = true;

    //context在调用该类的时候被传入
    public AppPreferences(Context context) {
        //读入首选项设置
        sp = context.getSharedPreferences(
                context.getString(R.string.shared_first_name), Context.MODE_PRIVATE);
    }

    /*
    设置订阅是否为首次
    参数subscribe_state 订阅是否为首次
     */
    public void setSubscribeFirst(boolean subscribe_state) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("subscribeFirst", subscribe_state);
        //设置完之后，把缓存的字段也改变一下
        subscribeFirst = subscribe_state;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getter that re-reads sp sees the new value.
        editor.apply();
    }

    /*
    读取订阅是否为首次
    返回 订阅是否为首次
     */
    public boolean isSubscribeFirst() {
        //如果已经读取过了，就省去读取这个环节
        if (!subscribeFirst)
            return false;
        // The default is true, so a flag that was never written counts as first use.
        subscribeFirst = sp.getBoolean("subscribeFirst", true);
        return subscribeFirst;
    }

    /*
        设置保存RSS源是否为首次
        参数lead_state 保存RSS源是否为首次
     */
    public void setLeadFirst(boolean lead_state) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("leadFirst", lead_state);
        leadFirst = lead_state;
        editor.apply();
    }

    /*
    读取保存RSS源是否为首次
    返回 保存RSS源是否为首次
     */
    public boolean isLeadFirst() {
        if (!leadFirst)
            return false;
        leadFirst = sp.getBoolean("leadFirst", true);
        return leadFirst;
    }

    /*
        设置是否为首次使用
        参数first_state 是否为首次使用
     */
    public void setFirst(boolean first_state) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first", first_state);
        first = first_state;
        editor.apply();
    }

    /*
    读取是否为首次使用
    返回 是否为首次使用
     */
    public boolean isFirst() {
        if (!first)
            return false;
        first = sp.getBoolean("first", true);
        return first;
    }

    /*
        设置收藏是否为首次
        参数collect_state 收藏是否为首次
     */
    public void setCollectFirst(boolean collect_state) {
        SharedPreferences.Editor editor = sp.edit();
        // Stored under the key "collect", unlike the other flags, whose key matches the field
        // name.
        editor.putBoolean("collect", collect_state);
        collectFirst = collect_state;
        editor.apply();
    }

    /*
    读取收藏是否为首次
    返回 收藏是否为首次
     */
    public boolean isCollectFirst() {
        if (!collectFirst)
            return false;
        collectFirst = sp.getBoolean("collect", true);
        return collectFirst;
    }
}
