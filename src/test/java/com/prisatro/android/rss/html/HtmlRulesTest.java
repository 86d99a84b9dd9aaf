/*
 * Checks helpers that need no Robolectric: completing a URL without a scheme, placing the favicon
 * at the site root, and Story's preview and image choice.
 */
package com.prisatro.android.rss.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prisatro.android.rss.parser.Story;

import org.junit.Test;

/** URL completion, favicon guessing, and a story's preview and image. */
public class HtmlRulesTest {

    @Test
    public void urlsGetHttpWhenTheyHaveNoScheme() {
        assertEquals("http://example.org/rss", UrlNormalizer.ensureHttp("example.org/rss"));
        assertEquals("https://example.org/rss", UrlNormalizer.ensureHttp("https://example.org/rss"));
        assertEquals("http://ftp://example.org", UrlNormalizer.ensureHttp("ftp://example.org"));
    }

    @Test
    public void faviconSitsAtTheSiteRoot() {
        // The path is dropped and the scheme kept; a host with no scheme gets http.
        assertEquals("https://example.org/favicon.ico", FaviconResolver.faviconUrl("https://example.org/a/b.html"));
        assertEquals("http://example.org/favicon.ico", FaviconResolver.faviconUrl("example.org"));
    }

    @Test
    public void previewIsTheFirstHundredCharactersOfLongTextOnly() {
        // With the tags stripped, 111 characters give a 100-character preview, while 110
        // characters give none.
        String longText = "<p>" + "字".repeat(111) + "</p>";
        assertEquals("字".repeat(100), new Story(null, null, longText, null, null).getPreview());
        assertNull(new Story(null, null, "<p>" + "字".repeat(110) + "</p>", null, null).getPreview());
        // The third argument alone is too short for a preview, so after computeDerived the preview
        // comes from the fourth.
        Story derived = new Story(null, null, "summary", longText, null);
        derived.computeDerived();
        assertEquals("字".repeat(100), derived.getPreview());
    }

    @Test
    public void imageIsTheFirstJpgThenGifThenPng() {
        String body = "<img src=\"a.png\"><img src=\"b.gif\"><img src=\"c.jpg\"><img src=\"d.jpg\">";
        // A jpg is chosen over an earlier png, and of two jpgs the first one, c.jpg, is taken.
        assertEquals("c.jpg", new Story(null, null, body, null, null).getImageUrl());
        // The third argument has no image, so the image comes from the fourth, and the empty src
        // there is not chosen.
        assertEquals("a.png", new Story(null, null, "x", "<img src=\"a.png\"><img src=\"\">", null).getImageUrl());
        assertNull(new Story(null, null, "<img src=\"a.svg\">", null, null).getImageUrl());
    }
}
