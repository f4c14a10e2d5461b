/*
 * Renders the gallery banner through AdGarralix.getAd and samples its pixels: the background at
 * the corner, the icon and badge colors, and the title area. An ad for the clock app id comes back
 * with no bitmap.
 */
package com.garralix.compat.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdGarralixTest {
	private static final int RED = 0xFFFF1111;

	@Test
	public void galleryBannerIsPainted() {
		Context context = RuntimeEnvironment.getApplication();
		AdResponse response = AdGarralix.getAd(context, AdGarralix.APP_ID_GALLERY_KK,
				AdResponse.TYPE_AD_GARRALIX_APP);
		Bitmap banner = response.adBitmap;
		assertEquals(320, banner.getWidth());
		assertEquals(50, banner.getHeight());
		assertEquals(RED, banner.getPixel(0, 0));
		// icon: 45 px square at (2,2); badge: 35 px square at (278,7)
		assertEquals(0xFF2166DD, banner.getPixel(24, 24));
		assertEquals(0xFF11AA44, banner.getPixel(295, 24));

		// The scanned title region is 120 by 17 px, 2040 pixels in all. More than 100 of them must
		// differ from the background to show that text was drawn.
		int titlePixels = 0;
		for (int x = 100; x < 220; x++) {
			for (int y = 8; y < 25; y++) {
				if (banner.getPixel(x, y) != RED) titlePixels++;
			}
		}
		assertTrue(titlePixels > 100);

		assertNull(AdGarralix.getAd(context, AdGarralix.APP_ID_CLOCK_JB,
				AdResponse.TYPE_AD_GARRALIX_APP).adBitmap);
	}
}
