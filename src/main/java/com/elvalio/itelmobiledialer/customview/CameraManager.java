/*
 * Keeps one Android camera in a static field shared by every instance: open it by id, optionally
 * set its preview size, attach a display or encoder, start the preview, then release it.
 * Camera-using methods need a prior successful openCamera.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
	private static Camera camera;

	public CameraManager(Context context) {
	}

	public static boolean isCameraOpen() {
		return camera != null;
	}

	public static boolean hasCamera(int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing)
				return true;
		}
		return false;
	}

	public boolean openCamera(int cameraId, int displayOrientation) {
		try {
			// Any exception from opening or orienting the camera becomes a false return.
			camera = Camera.open(cameraId);
			camera.setDisplayOrientation(displayOrientation);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean setPreviewSize(int width, int height) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(width, height);
			camera.setParameters(parameters);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void setEncoder(MediaCodec encoder) {
		camera.setPreviewCallback((data, cam) -> {
			// Timeout 0 never blocks; with no free input buffer the frame is simply dropped.
			int index = encoder.dequeueInputBuffer(0);
			if (index < 0)
				return;
			encoder.getInputBuffer(index).put(data);
			// Presentation time is in microseconds, so nanoTime is divided by 1000.
			encoder.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
		});
	}

	public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
		camera.setPreviewDisplay(holder);
	}

	public void startPreview() {
		camera.startPreview();
	}

	public void release() {
		camera.release();
		// Clearing the field makes isCameraOpen report false for every instance.
		camera = null;
	}
}
