/*
 * Checks the surface callback registered in onCreate by fetching it from Robolectric's fake
 * surface holder and driving created, changed and destroyed by hand.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import com.elvalio.itelmobiledialer.customview.CameraManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncoderSurfaceCallbackTest {
	@Test
	public void previewsCameraWhileSurfaceLives() {
		VideoCallFrameActivity activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
		SurfaceHolder holder = activity.surfaceView.getHolder();
		SurfaceHolder.Callback callback = shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next();
		callback.surfaceCreated(holder);
		assertFalse(activity.isFinishing());
		callback.surfaceChanged(holder, 0, 320, 240);
		// After a size change the surface view must sit on top in Z order.
		assertTrue(activity.surfaceView.isZOrderedOnTop());
		callback.surfaceDestroyed(holder);
		// Destroying the surface must leave the shared camera released.
		assertFalse(CameraManager.isCameraOpen());
	}
}
