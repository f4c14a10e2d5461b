/*
 * Holds one ad result: the drawn bitmap, null until set, and a type code that defaults to the app
 * ad type.
 */
package com.garralix.compat.ads;

import android.graphics.Bitmap;

public class AdResponse {
	
	public static final int TYPE_AD_GARRALIX_APP = 0;
	public static final int TYPE_AD_GARRALIX_INAPP = 1;	

	
	public Bitmap adBitmap = null;
	
	public int type = TYPE_AD_GARRALIX_APP;
	
}
