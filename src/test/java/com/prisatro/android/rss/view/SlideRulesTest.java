/*
 * Checks two pieces of UI state. SwitchState stays disabled while SwitchController's mode is
 * nonzero. SlideView.moveBy keeps a layout's left margin between zero and its maximum. SwitchState
 * and SwitchController are both driven through static calls.
 */
package com.prisatro.android.rss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prisatro.android.rss.control.SwitchController;
import com.prisatro.android.rss.control.SwitchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The slide switch and its lock, and SlideView's bounds. */
@RunWith(RobolectricTestRunner.class)
public class SlideRulesTest {

    @Test
    public void scrollingLocksTheSwitchUntilIdle() {
        SwitchState.disableIfAllowed();
        // With mode 1, and later mode 7, enableIfAllowed leaves the switch disabled; only after
        // mode 0 does it turn it back on.
        SwitchController.applyMode(1);
        SwitchState.enableIfAllowed();
        assertFalse(SwitchState.isEnabled());
        SwitchController.applyMode(7);
        SwitchState.enableIfAllowed();
        assertFalse(SwitchState.isEnabled());
        SwitchController.applyMode(0);
        SwitchState.enableIfAllowed();
        assertTrue(SwitchState.isEnabled());
    }

    @Test
    public void moveByStaysWithinZeroAndTheMaximum() {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        layout.setLayoutParams(params);
        // The margin may run from 0 to 100, and a move that would leave that range is dropped, not
        // clamped. From 90, +20 would give 110, so the margin stays 90; from 100, -101 would give
        // -1, so it stays 100.
        SlideView slide = new SlideView(layout, 100, 60);
        slide.moveBy(90);
        assertEquals(90, params.leftMargin);
        slide.moveBy(20);
        assertEquals(90, params.leftMargin);
        slide.moveBy(10);
        assertEquals(100, params.leftMargin);
        slide.moveBy(-101);
        assertEquals(100, params.leftMargin);
        slide.moveBy(-100);
        assertEquals(0, params.leftMargin);
    }
}
