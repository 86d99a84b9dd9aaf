/*
 * Drives a QR scan end to end under Robolectric. SourcesActivity's scan menu item starts
 * CaptureActivity for a result, and synthetic preview frames are fed through the shadow camera's
 * preview callback. The returned URL is delivered back to SourcesActivity, which searches it
 * against a local TestSite. Setup order matters, because the capture activity is built from the
 * very intent SourcesActivity asked to start; each test stops the site afterwards.
 */
package com.prisatro.android.rss.zxing;

import static com.prisatro.android.rss.TestSite.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prisatro.android.rss.R;
import com.prisatro.android.rss.TestSite;
import com.prisatro.android.rss.activity.SourcesActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Scanning a QR code: SourcesActivity's scan menu, a camera frame, and the search it starts. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private TestSite site;
    private SourcesActivity sources;
    private ShadowActivity.IntentForResult request;
    private ActivityController<CaptureActivity> controller;
    private CaptureActivity capture;

    @Before
    public void scanFromSources() throws Exception {
        site = new TestSite();
        sources = Robolectric.buildActivity(SourcesActivity.class, new Intent()).setup().get();
        shadowOf(sources).clickMenuItem(R.id.scanning);
        request = shadowOf(sources).getNextStartedActivityForResult();
        // The scan is requested with code 30, and receiveResult later answers that same intent.
        assertEquals(30, request.requestCode);
        controller = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup();
        capture = controller.get();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** An NV21 preview frame: white, with the QR code of text in it when text is given. */
    private byte[] frame(String text) throws Exception {
        // NV21 holds a width*height luma plane followed by interleaved chroma at half that size,
        // so a 640x480 preview needs 460800 bytes. Luma 255 is white, and chroma 128 carries no
        // colour.
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        if (text != null) {
            // The quiet zone lies inside the 240 by 240 matrix, and dark modules become luma 0
            // shifted 150 across and 100 down. So the preview must be at least 390 wide and 340
            // high.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        frame[(y + 100) * size.width + x + 150] = 0;
                    }
                }
            }
        }
        return frame;
    }

    @Test
    public void scannedUrlIsSearched() throws Exception {
        // A blank frame holds no code, so the activity keeps scanning.
        shadowOf(capture.camera).invokePreviewCallback(frame(null));
        assertFalse(capture.isFinishing());

        shadowOf(capture.camera).invokePreviewCallback(frame(site.url("feed.xml")));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        EditText field = sources.findViewById(R.id.search_editText);
        shadowOf(sources).setCurrentFocus(field);
        shadowOf(sources).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(site.url("feed.xml"), field.getText().toString());
        // The search result shows up later, so waitFor polls for the list row before its title
        // from the site's feed is read.
        waitFor(() -> sources.findViewById(android.R.id.text1) != null);
        assertEquals("测试新闻", ((TextView) sources.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void cameraIsReleasedOnPause() {
        // The old camera is kept aside because after resume capture.camera may refer to a reopened
        // one.
        Camera camera = capture.camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertFalse(shadowOf(capture.camera).isReleased());
    }
}
