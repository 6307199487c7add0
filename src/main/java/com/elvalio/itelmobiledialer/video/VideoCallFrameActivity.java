/*
 * Shows a video-call screen whose surface view gets a callback built from this activity, and
 * provides an H.264 encoder and an error toast for it. The camera id and display orientation are
 * static, defaulting to camera 0 and 90 degrees.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraManager;
import com.elvalio.mobiledialer.aircel_arabia.dvoice.R;

public class VideoCallFrameActivity extends Activity {
	static int cameraId, displayOrientation = 90;
	static SurfaceView surfaceView;
	CameraManager cameraManager;
	MediaCodec encoder;
	int previewWidth = 320, previewHeight = 240;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_call_frame);
		surfaceView = findViewById(R.id.surfaceView);
		surfaceView.getHolder().addCallback(new EncoderSurfaceCallback(this));
	}

	MediaCodec createEncoder() {
		try {
			MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
			// Dimensions come from previewWidth and previewHeight, 320 by 240 unless changed.
			MediaFormat format = MediaFormat.createVideoFormat("video/avc", previewWidth, previewHeight);
			format.setInteger(MediaFormat.KEY_COLOR_FORMAT, CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 256000);
			format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
			// The key frame interval is in seconds, so one key frame each second, every 15 frames
			// at this rate.
			format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			return codec;
		} catch (Exception e) {
			// Any failure to create, configure or start the codec yields null, which callers must
			// check.
			return null;
		}
	}

	static void showError(Activity activity, String message) {
		Toast.makeText(activity, "Video error: " + message, Toast.LENGTH_LONG).show();
	}
}
