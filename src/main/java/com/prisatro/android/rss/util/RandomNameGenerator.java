/*
 * Produces a name from the decimal text of a random long, which may begin with a minus sign;
 * SubscribeTask uses it for subscription file names.
 */
package com.prisatro.android.rss.util;

import java.util.Random;

/**
 * 一个随机数字生成工具。
 */
public class RandomNameGenerator {
    public static String generate() {
        RandomNameGenerator generator = new RandomNameGenerator();
        return generator.randomNumberText();
    }

    private String randomNumberText() {
        // A new Random is created for each call.
        Random random = new Random();
        return random.nextLong() + "";
    }
}
