package com.prisatro.android.rss;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The feed sites of the tests: the files under site/ served on 127.0.0.1, with "{base}" in the
 * text ones replaced by the server's address. Unknown paths answer 404.
 */
public final class TestSite {
    private final HttpServer server;

    public TestSite() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = read(name.equals("favicon.ico") ? "image.png" : name);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                if (!name.endsWith(".png") && !name.endsWith(".ico")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("{base}", base())
                            .getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public static byte[] read(String name) throws IOException {
        try (InputStream in = TestSite.class.getResourceAsStream("/site/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String url(String name) {
        return base() + "/" + name;
    }

    public void stop() {
        server.stop(0);
    }

    /** The content panel's left margin: 0 while the title panel is hidden. */
    public static int contentMargin(MainActivity main) {
        return ((RelativeLayout.LayoutParams) main.getContentLayout().getLayoutParams()).leftMargin;
    }

    /**
     * Storage as a phone reports it: external storage mounted, room on the data directory and on
     * the external storage directory, and none elsewhere (the read-only system partition).
     */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    /**
     * Runs the main looper, its clock going on 10 ms a turn, until the condition holds, while
     * background threads finish.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
