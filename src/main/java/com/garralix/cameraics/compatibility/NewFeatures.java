/*
 * Device-specific helpers for a camera app: they find an extra storage mount from vold.fstab, set
 * a minimum control-panel height by screen size, identify Motorola and a few other device models,
 * open a media Uri through a chain of viewer intents, and mute audio streams. Every method is
 * static and independent, and the only shared state is the log tag.
 */
package com.garralix.cameraics.compatibility;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.garralix.cameraics.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Scanner;

public class NewFeatures {
	private static String TAG = "NewFeatures";

	public static final int ID_DEFAULT = 0;
	public static final int ID_SAMSUNG_GALAXY_S2 = 1;
	public static final int ID_ACER_ICONIA_A500 = 2;

	/**
	 * Minimum panel heights applied by checkMinControlPanelSize to small and medium short sides.
	 */
	private static final int PANEL_LDPI = 78;
	private static final int PANEL_MDPI = 108;

	/**
	 * Raw stream number muted alongside the public system and music streams.
	 */
	public static final int STREAM_SYSTEM_ENFORCED = 7;

	/**
	 * Reads /system/etc/vold.fstab and returns the first dev_mount mount point that is in the
	 * known set below. It returns null if nothing matches, and any exception, such as a missing
	 * file or a line with fewer than three fields, also ends the scan with null.
	 */
	public static String getExtraStorageSource() {
		HashMap<String, String> pathMap = new HashMap<String, String>();

		pathMap.put("/mnt/sdcard-ext", "ok");
		pathMap.put("/mnt/external_sd", "ok");
		pathMap.put("/mnt/emmc", "ok");
		pathMap.put("/mnt/sdcard/external_sd", "ok");
		pathMap.put("/mnt/sdcard/_ExternalSD", "ok");

		Scanner scan = null;
		try {
			scan = new Scanner(new File("/system/etc/vold.fstab"));

			while (scan.hasNext()) {
				String line = scan.nextLine();

				if (line.startsWith("dev_mount")) {
					String[] lineElements = line.split(" ");
					String element = lineElements[2];

					if (element.contains(":")) {
						// Cuts the field at its first colon, so "/mnt/emmc:x" becomes "/mnt/emmc".
						element = element.substring(0, element.indexOf(":"));
					}

					if (pathMap.containsKey(element)) {
						return element;
					}
				}
			}
		} catch (Exception e) {
			Log.i(TAG, "getExtraStorageSource error");
		} finally {
			if (scan != null) {
				scan.close();
			}
		}

		return null;
	}

	/**
	 * Example: 480x240 with panel 60 gives short side 240 and returns 78, while 320x480 with 100
	 * returns 108. Short sides above 360 keep the given height.
	 */
	public static int checkMinControlPanelSize(int width, int height, int panelHeight) {
		int shortSide = Math.min(width, height);
		if (shortSide <= 240 && panelHeight < PANEL_LDPI) {
			panelHeight = PANEL_LDPI;
		} else if (shortSide > 240 && shortSide <= 360 && panelHeight < PANEL_MDPI) {
			panelHeight = PANEL_MDPI;
		}
		return panelHeight;
	}

	public static boolean isMotorolaDevice() {
		String manufacturer = Build.MANUFACTURER;

		// A null manufacturer throws inside the try and yields false.
		try {
			if (manufacturer.toLowerCase().contains("motorola")) {
				Log.i(TAG, "motorola device");

				return true;
			}
		} catch (Exception e) {
		}

		return false;
	}

	public static void viewUri(Uri uri, Context context) {
		if (!Util.isUriValid(uri, context.getContentResolver())) {
			Log.e(TAG, "Uri invalid. uri=" + uri);
			return;
		}

		// The intents are tried in array order, and the first startActivity that does not throw
		// ends the method. If all three fail, the failures are only logged.
		Intent[] intentArray = {new Intent("com.android.camera.action.REVIEW", uri), // REVIEW_ACTION_INTENT_ARRAY_ELEMENT_INDEX_GALLERY

				new Intent(),

				new Intent(Intent.ACTION_VIEW, uri), // REVIEW_ACTION_INTENT_ARRAY_ELEMENT_INDEX_ANDROID_NATIVE
		};

		// Motorola gallery image browser
		intentArray[1].setAction("BROWSE_IMAGE_EXTERNAL_LAUNCH");
		intentArray[1].setClassName("com.motorola.blurgallery", "com.motorola.cgallery.BrowseImages");
		intentArray[1].setData(uri);
		intentArray[1].setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		for (int i = 0; i < intentArray.length; i++) {
			try {
				context.startActivity(intentArray[i]);
				return;
			} catch (Exception e) {
				Log.e(TAG, i + ": review image fail. uri=" + uri);
			}
		}
	}

	public static void setMuteMode(Context context, boolean mute) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, mute);
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
		audioManager.setStreamMute(STREAM_SYSTEM_ENFORCED, mute);
	}

	public static int getDevideID() {
		String manufacturer = Build.MANUFACTURER;
		String device = Build.DEVICE;

		try {
			// Because of the grouping, the samsung check covers only I9100, galaxys2 and N7000,
			// while I717 or M250 match for any manufacturer. These checks are case-sensitive.
			if ((manufacturer.contains("samsung") && (device.contains("I9100") || device.contains("galaxys2") || device.contains("N7000")) || device.contains("I717") || device.contains("M250"))) {
				Log.i(TAG, "SGS2 ICS device");

				return ID_SAMSUNG_GALAXY_S2;
			} else if (manufacturer.contains("Acer") && device.contains("picasso")) {
				Log.i(TAG, "Acer Iconia A500 ICS device");

				return ID_ACER_ICONIA_A500;
			}
		} catch (Exception e) {
		}

		Log.i(TAG, "Default ICS device");

		return ID_DEFAULT;
	}
}
