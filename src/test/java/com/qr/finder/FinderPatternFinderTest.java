/*
 * Checks FinderPatternFinder's run-length test for the 1:1:3:1:1 finder shape. It also checks how
 * three finder centres are chosen from a synthetic BitMatrix that holds a larger decoy pattern.
 * Candidate centres are reported through the constructor's callback. findFinderPatterns returns
 * them as top-left, top-right and bottom-left, or throws NotFoundException when three cannot be
 * found.
 */
package com.qr.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The 1:1:3:1:1 check and the choice of the three finder pattern centres. */
public class FinderPatternFinderTest {

    @Test
    public void runsMustKeepTheOneOneThreeOneOneRatio() {
        // {1,1,2,1,1} has the same proportions as the passing {2,2,4,2,2} yet fails, so the check
        // depends on size as well as ratio. Equal runs fail, and so does a zero run.
        assertTrue(FinderPatternFinder.isFinderPattern(new int[] {4, 4, 12, 4, 4}));
        assertTrue(FinderPatternFinder.isFinderPattern(new int[] {2, 2, 4, 2, 2}));
        assertFalse(FinderPatternFinder.isFinderPattern(new int[] {4, 4, 4, 4, 4}));
        assertFalse(FinderPatternFinder.isFinderPattern(new int[] {4, 0, 12, 4, 4}));
        assertFalse(FinderPatternFinder.isFinderPattern(new int[] {1, 1, 2, 1, 1}));
    }

    /** Draws a finder pattern of the given module size with its top-left corner at (left, top). */
    private static void drawFinder(BitMatrix image, int left, int top, int module) {
        // Fills the 7-module square dark, then clears the ring between 1 and 6 modules in, outside
        // the 3-module core. That leaves dark 1, light 1, dark 3, light 1, dark 1 across the
        // centre. With module 8 the square is 56 pixels and the core spans offsets 16 to 39.
        image.setRegion(left, top, 7 * module, 7 * module);
        for (int y = top + module; y < top + 6 * module; y++) {
            for (int x = left + module; x < left + 6 * module; x++) {
                boolean ring = x < left + 2 * module || x >= left + 5 * module
                        || y < top + 2 * module || y >= top + 5 * module;
                if (ring) {
                    image.unset(x, y);
                }
            }
        }
    }

    @Test
    public void threeCentresOfTheCodeAreChosenOverAnOutlier() throws Exception {
        // Width and height 0 give one pixel per module, which the loop below scales up by module.
        BitMatrix code = new QRCodeWriter().encode("http://example.org/rss", BarcodeFormat.QR_CODE, 0, 0);
        int module = 4;
        int side = code.getWidth() * module;
        BitMatrix image = new BitMatrix(side + 20, side + 120);
        // A larger finder-like mark above the code.
        drawFinder(image, 10, 10, 8);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    image.setRegion(10 + x * module, 100 + y * module, module, module);
                }
            }
        }
        List<ResultPoint> candidates = new ArrayList<>();
        FinderPatternInfo info = new FinderPatternFinder(image, candidates::add).findFinderPatterns(null);
        // More than three candidates means the decoy was reported too, yet the centres chosen
        // below all belong to the code.
        assertTrue(candidates.size() > 3);
        // The code has a four-module quiet zone, so its finder centres sit 7.5 modules in.
        float near = 7.5f * module;
        float far = side - 7.5f * module;
        assertCentre(info.getTopLeft(), 10 + near, 100 + near);
        assertCentre(info.getTopRight(), 10 + far, 100 + near);
        assertCentre(info.getBottomLeft(), 10 + near, 100 + far);
        // An estimated module size near 4 rather than 8 also shows the decoy was not picked.
        assertEquals(4.0f, info.getTopLeft().getEstimatedModuleSize(), 0.5f);
    }

    private static void assertCentre(FinderPattern pattern, float x, float y) {
        assertEquals(x, pattern.getX(), 2.0f);
        assertEquals(y, pattern.getY(), 2.0f);
    }

    @Test
    public void anImageWithoutThreePatternsHasNone() {
        BitMatrix image = new BitMatrix(200, 200);
        drawFinder(image, 20, 20, 4);
        try {
            // A single finder pattern cannot make three, so the search throws NotFoundException,
            // here with a null callback.
            new FinderPatternFinder(image, null).findFinderPatterns(null);
            fail();
        } catch (NotFoundException expected) {
        }
    }
}
