/*
 * Runs the local camera preview that feeds the video encoder, following the lifecycle of the
 * surface it is registered on. When the surface is created, it opens a camera if none is open,
 * gets an encoder from the activity, hands the encoder to the camera manager and starts the
 * preview on the surface. Any failure during this ends the activity. When the surface is
 * destroyed, it releases the camera, then stops and releases the encoder. All of this state lives
 * in fields of the shared activity.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera.CameraInfo;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraManager;
import com.elvalio.mobiledialer.aircel_arabia.dvoice.R;

/* package */final class EncoderSurfaceCallback implements
		SurfaceHolder.Callback {
	EncoderSurfaceCallback(VideoCallFrameActivity activity) {
		this.activity = activity;
	}

	private final VideoCallFrameActivity activity;

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Log.i("encodingCallback", "surfaceCreated");

		// An already open camera is reused as is, keeping its current camera id and preview size.
		if (activity.cameraManager == null || !CameraManager.isCameraOpen()) {
			activity.cameraManager = new CameraManager(
					activity.getApplicationContext());

			// Prefer the front camera; without one the switch button is hidden
			if (CameraManager.hasCamera(CameraInfo.CAMERA_FACING_FRONT))
				VideoCallFrameActivity.cameraId = CameraInfo.CAMERA_FACING_FRONT;
			else {
				VideoCallFrameActivity.cameraId = CameraInfo.CAMERA_FACING_BACK;
				activity.findViewById(R.id.cameraSwitchButton)
						.setVisibility(View.GONE);
			}

			if (!activity.cameraManager.openCamera(
					VideoCallFrameActivity.cameraId,
					VideoCallFrameActivity.displayOrientation)) {
				Log.e("Camera", "Failed to open camera");
				activity.finish();
				return;
			}
			// A failure to open the camera or to set its size returns before any encoder is made.
			if (!activity.cameraManager.setPreviewSize(activity.previewWidth,
					activity.previewHeight)){
				Log.e("Camera", "Failed to access camera");
				activity.finish();
				return;
			}
		}
		// A new encoder is made on every surface creation, even when the camera was reused.
		activity.encoder = activity.createEncoder();
		if (activity.encoder == null) {
			Log.e("VideoCallFrameActivity",
					"Encoder is null! Exiting...");
			Toast.makeText(activity.getApplicationContext(),
					"Video not available! Encoder is null.",
					Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");
		try {
			// The encoder is given to the manager before the preview starts.
			activity.cameraManager.setEncoder(activity.encoder);
			activity.cameraManager.setPreviewDisplay(holder);
			activity.cameraManager.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			activity.finish();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
		// This runs on every format or size change.
		VideoCallFrameActivity.surfaceView.setZOrderOnTop(true);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		Log.w("VideoCallFrameActivity",
				"encodingCallback surfaceDestroyed");
		try {
			// If the camera release throws, the encoder is never stopped, and the error is shown
			// with an empty message.
			if (activity.cameraManager != null)
				activity.cameraManager.release();
			if (activity.encoder != null) {
				activity.encoder.stop();
				activity.encoder.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
			VideoCallFrameActivity.showError(activity, "");
		}
	}
}
