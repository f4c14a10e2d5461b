/*
 * Stops a HandlerThread or Looper with quitSafely on API 18 and later, which finishes messages
 * already due, and falls back to quit, which drops pending messages, on older releases.
 */
package com.garralix.compat.api18;

import android.os.Build;
import android.os.HandlerThread;
import android.os.Looper;

public class CompatibilityV18 {

	/*
	 * Api 18
	 */
	
	public static boolean HandlerThreadQuitSafely(HandlerThread ht) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return ht.quitSafely();
		}
		else {
			return ht.quit();
		}
	}
	
	public static void LooperQuitSafely(Looper lp) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			lp.quitSafely();
		}
		else {
			lp.quit();
		}
	}

}
