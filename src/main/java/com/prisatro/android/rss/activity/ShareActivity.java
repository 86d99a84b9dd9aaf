/*
 * Shows the link passed under the "url" extra as a QR code sized to the screen, with the link as
 * text below it. The code is rebuilt on every resume. A missing link or a failed encoding leaves
 * the error text instead. Tapping the image opens ShareDialogListener with the link and the
 * bitmap.
 */
package com.prisatro.android.rss.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.prisatro.android.rss.R;
import com.prisatro.android.rss.qrcode.QrCodeBitmap;

/**
 * 分享页面的Activity类
 */
public class ShareActivity extends Activity {
    // 从意图获取，根据此内容生成二维码
    private String shareUrl;

    /**
     * 加载分享页面布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }

    /**
     * 每次恢复时生成二维码
     */
    @Override
	protected void onResume() {
		super.onResume();
		// 获取屏幕尺寸
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// 获取屏幕的宽和高
		Point outSize = new Point();
		display.getSize(outSize);
		int width = outSize.x, height = outSize.y;

		// 较小的做为宽或是高
		if (width < height) {
			height = width;
		} else {
			width = height;
		}

		// 二维码边长为较短边的7/8
		width *= 7;
		width /= 8;

		// 获取内容
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			shareUrl = bundle == null ? null : bundle.getString("url");

			// 生成二维码
			if (shareUrl != null) {
				QrCodeBitmap bitmap = new QrCodeBitmap(shareUrl, width);
				Bitmap bmp = null;
				try {
					bmp = bitmap.toBitmap();
				} catch (WriterException e) {

				}
				if (bmp != null) {
					ImageView imageView = (ImageView) this
							.findViewById(R.id.imageView);
					imageView.setImageBitmap(bmp);
					imageView.setOnClickListener(new ShareDialogListener(this,
							shareUrl, bmp));

					// 将内容显示到屏幕
					TextView text = (TextView) this
							.findViewById(android.R.id.text1);
					text.setText(shareUrl);

					// Returning here skips the error text below.
					return;
				}
			}
		}

		// 显示错误信息
		TextView text = (TextView) this.findViewById(android.R.id.text1);
		text.setText(getString(R.string.share_error_text));
	}
}
