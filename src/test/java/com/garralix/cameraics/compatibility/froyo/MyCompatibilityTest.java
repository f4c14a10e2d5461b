/*
 * Exercises the froyo compatibility layer against Robolectric's camera, preferences, CameraProfile
 * and view shadows. Cameras are registered on ShadowCamera first, so the count, the per-camera
 * info and open all see the same two fake cameras. The preview fps ranges are then parsed from a
 * raw parameter string.
 */
package com.garralix.cameraics.compatibility.froyo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MyCompatibilityTest {

	@Test
	public void camerasInfoAndPreviewFpsRanges() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		assertEquals(2, MyCompatibility.getNumberOfCameras());

		// getCameraInfo fills the caller's MyCameraInfo in place, so the object is created before
		// the call and read afterwards.
		MyCameraInfo info = new MyCameraInfo();
		MyCompatibility.getCameraInfo(1, info);
		assertEquals(MyCameraInfo.CAMERA_FACING_FRONT, info.facing);
		assertEquals(270, info.orientation);

		Camera camera = MyCompatibility.open(1);
		assertNotNull(camera);
		Camera.Parameters parameters = camera.getParameters();
		// The raw value holds two parenthesized min,max pairs. The test expects one int[] per
		// pair, in the order written, so (15000,30000) becomes {15000, 30000}.
		parameters.set("preview-fps-range-values", "(15000,30000),(30000,30000)");
		List<int[]> ranges = MyCompatibility.getSupportedPreviewFpsRange(parameters);
		assertEquals(2, ranges.size());
		assertArrayEquals(new int[]{15000, 30000}, ranges.get(0));
	}

	@Test
	public void preferencesJpegQualityAndTouchFilter() {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences preferences = context.getSharedPreferences("camera", Context.MODE_PRIVATE);
		// The value is read back right after apply, so the write has to be visible to the same
		// SharedPreferences instance at once.
		MyCompatibility.apply(preferences.edit().putString("pref_camera_iso", "400"));
		assertEquals("400", preferences.getString("pref_camera_iso", null));

		// CameraProfile's natives are empty here, so the call fails and the fallback answers
		assertEquals(90, MyCompatibility.getJpegEncodingQualityParameter(0, CameraProfile.QUALITY_LOW));

		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 1f, 1f, 0);
		// A plain view with an ACTION_DOWN at (1,1) and no meta state is expected to pass the
		// security filter.
		assertTrue(MyCompatibility.onFilterTouchEventForSecurity(new View(context), event));
	}

	/**
	 * Registers a fake camera with the shadow; facing and orientation are the only fields the
	 * tests read back.
	 */
	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}
}
