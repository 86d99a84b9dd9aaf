/*
 * Encodes text as a QR code with ZXing and renders the module matrix into an ARGB_8888 Bitmap,
 * black for set modules and white for the rest. The constructor only stores the text and size.
 * toBitmap does the work on each call and returns null for null text or when the encoder rejects
 * its arguments.
 */
package com.prisatro.android.rss.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

// 创建 二维码 图片并返回 Bitmap
public final class QrCodeBitmap {
    private String content;
    private int size;
    private BarcodeFormat format;

    /**
     * Always asks for the QR format; size is passed as both the requested width and height.
     */
    public QrCodeBitmap(String content, int size){
        format = BarcodeFormat.QR_CODE;
        this.content = content;
        this.size = size;
    }

    /**
     * Returns UTF-8 as soon as any char is above 255, such as a Chinese character. Text made only
     * of chars 0 to 255 gets null, which leaves ZXing on its default ISO-8859-1, and that charset
     * covers the range.
     */
    private static String chooseEncoding(CharSequence text) {
        boolean wide = false;

        for(int i=0;i<text.length();i++){
            if (text.charAt(i) > 255) {
                wide = true;
                break;
            }
        }
        return wide ? "UTF-8" : null;
    }

    /**
     *
     * @return 如果失败 返回 null
     * @throws WriterException
     */
    public Bitmap toBitmap() throws WriterException {
        if (this.content != null) {
            String charsetName = chooseEncoding(this.content); // 编码
            // Stays null when no charset is needed, and encode accepts null hints.
            EnumMap hints = null; // 编码
            if (charsetName != null) {
                hints = new EnumMap(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, charsetName);
            }
            BitMatrix matrix = null;
            try{
                // ZXing can return a matrix larger than size when the code needs more modules than
                // fit, so the bitmap uses the matrix's real dimensions.
                matrix = new MultiFormatWriter().encode(this.content, this.format, this.size,this.size, hints);
            }catch (IllegalArgumentException iae){
                return null;
            }


            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // The buffer is row-major: pixel (x, y) sits at y * width + x, so in a 200-wide
            // matrix, (3, 2) is index 403.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; ++y) {
                int offset = y * width;

                for (int x = 0; x < width; ++x) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the buffer has no padding between rows.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } else {
            return null;
        }
    }
}
