/*
 * A process-wide network-enabled flag that starts true. Both accessors synchronize on the class,
 * so each read sees the latest write.
 */
package com.prisatro.android.rss.network;

public final class ConnectionFlag {
    private static boolean enabled = true;

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized void enable() {
        enabled = true;
    }
}
