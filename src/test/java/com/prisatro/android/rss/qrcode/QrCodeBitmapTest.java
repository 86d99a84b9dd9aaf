/*
 * Renders text as a QR bitmap through QrCodeBitmap and decodes it again with ZXing's QRCodeReader,
 * checking the round trip for a plain ASCII URL and for one with Chinese characters.
 */
package com.prisatro.android.rss.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared QR code reads back as the text it was made from, Latin-1 or not. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeBitmapTest {

    /**
     * Copies the bitmap's ARGB pixels row by row into one array for RGBLuminanceSource; the
     * PURE_BARCODE hint tells the reader the image holds only the code, with nothing around it to
     * search past.
     */
    private static String readBack(String text) throws Exception {
        Bitmap bitmap = new QrCodeBitmap(text, 200).toBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void textReadsBackWhateverItsCharacters() throws Exception {
        assertEquals("http://example.org/rss", readBack("http://example.org/rss"));
        // 新闻 lies outside Latin-1, so this fails if encoding drops or mangles such characters.
        assertEquals("http://example.org/新闻", readBack("http://example.org/新闻"));
    }
}
