/*
 * Scans for a QR code in the camera preview and returns its text as the data of the result Intent.
 * The camera is opened in onResume and released in onPause, while the surface callbacks record
 * whether the preview surface exists. The preview needs both the camera and the surface, so it
 * starts from whichever of onResume or surfaceCreated runs second. Each frame is binarized,
 * located and sampled by QrCodeLocator, then decoded, and the first success sets RESULT_OK and
 * finishes.
 */
package com.prisatro.android.rss.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.decoder.Decoder;
import com.qr.finder.QrCodeLocator;

import java.io.IOException;

/**
 * 扫描二维码的Activity：摄像头的每一帧都尝试解码，解出的文本作为Intent的data返回
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	Camera camera = null;
	private SurfaceHolder holder = null;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it so a preview is
	 * started only once a surface exists.
	 */
	private boolean hasSurface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView preview = new SurfaceView(this);
		setContentView(preview);
		holder = preview.getHolder();
		holder.addCallback(this);
	}

	/**
	 * The camera is held only while this screen is resumed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// The preview callback is cleared before release so onPreviewFrame is no longer wired to
		// this camera once it is gone.
		camera.setPreviewCallback(null);
		camera.release();
		camera = null;
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// With no preview display no frames arrive, so the screen closes without calling
			// setResult and the caller receives the default cancelled result.
			finish();
		}
	}

	/**
	 * Frames come in NV21, whose first width * height bytes are the luminance. A frame without a
	 * readable code is dropped and the next one is tried.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera frameCamera) {
		// The size is read from the camera that delivered the frame, so width and height match
		// this buffer.
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			String text = new Decoder().decode(
					QrCodeLocator.sampleGrid(new HybridBinarizer(source).getBlackMatrix())).getText();
			// SourcesActivity reads the text back with getDataString.
			setResult(RESULT_OK, new Intent(null, Uri.parse(text)));
			finish();
		} catch (ReaderException e) {
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}
}
