/*
 * Checks device-specific helpers in NewFeatures under Robolectric. One test launches the review
 * intent only for a uri that can be opened. Another maps the ShadowBuild manufacturer and device
 * to a device ID, and a third sizes the control panel from screen dimensions.
 */
package com.garralix.cameraics.compatibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NewFeaturesTest {

	@Test
	public void viewUriReviewsOnlyAnOpenableUri() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File image = new File(activity.getCacheDir(), "IMG_0001.jpg");
		// The file has to exist on disk, because the test expects only an openable uri to start
		// the review activity.
		assertTrue(image.createNewFile());
		Uri uri = Uri.fromFile(image);

		NewFeatures.viewUri(uri, activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.REVIEW", intent.getAction());
		assertEquals(uri, intent.getData());

		// Neither a uri to a file that was never created nor a null uri may start anything.
		// getNextStartedActivity then returns null because the first intent was already taken off
		// the queue above.
		NewFeatures.viewUri(Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg")), activity);
		NewFeatures.viewUri(null, activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void deviceIdByManufacturerAndDevice() {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setDevice("galaxys2");
		assertEquals(NewFeatures.ID_SAMSUNG_GALAXY_S2, NewFeatures.getDevideID());
		// The same manufacturer with another device name falls back to the default ID, so the
		// match uses both fields.
		ShadowBuild.setDevice("GT-I9300");
		assertEquals(NewFeatures.ID_DEFAULT, NewFeatures.getDevideID());
		assertFalse(NewFeatures.isMotorolaDevice());

		ShadowBuild.setManufacturer("Acer");
		ShadowBuild.setDevice("picasso");
		assertEquals(NewFeatures.ID_ACER_ICONIA_A500, NewFeatures.getDevideID());

		ShadowBuild.setManufacturer("Motorola");
		assertTrue(NewFeatures.isMotorolaDevice());
	}

	@Test
	public void minControlPanelSizeBySmallerSide() {
		// The two smaller screens raise the result above the requested 50, while 800x480 returns
		// the requested minimum unchanged.
		assertEquals(78, NewFeatures.checkMinControlPanelSize(320, 240, 50));
		assertEquals(108, NewFeatures.checkMinControlPanelSize(480, 360, 50));
		assertEquals(50, NewFeatures.checkMinControlPanelSize(800, 480, 50));
	}
}
