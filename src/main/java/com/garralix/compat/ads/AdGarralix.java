package com.garralix.compat.ads;

import android.content.Context;

public class AdGarralix {

	/**
	 * App ids are plain int constants; only the value matched in getAd has any effect here.
	 */
	public final static int APP_ID_CAMERA_ICS = 0;
	public final static int APP_ID_CAMERA_ICS_PLUS = 1;
	public final static int APP_ID_CLOCK_JB = 2;
	public final static int APP_ID_CLOCK_JB_PLUS = 3;
	public final static int APP_ID_CAMERA_JB_PLUS = 4;
	public final static int APP_ID_CALCULATOR_JB = 5;
	public final static int APP_ID_CLOCK_ICS = 6;
	public final static int APP_ID_CLOCK_L = 7;
	public final static int APP_ID_GALLERY_KK = 8;
	public final static int APP_ID_CAMERA_M = 9;
	
	private final static String GALLERY_KK_TITLE = "GALLERY KK"; 
	private final static String GALLERY_KK_SUMMARY = "The most complete gallery app";
	
	private final static int GALLERY_KK_COLOR = 0xFFFF1111;
	
	private final static String GALLERY_KK_ICON = "gallery_kk";

	
	
	/**
	 * Only APP_ID_GALLERY_KK draws a banner; any other id returns a response whose adBitmap is
	 * null. The type argument is never read, so the response keeps TYPE_AD_GARRALIX_APP.
	 */
	public static AdResponse getAd(Context context, int appID, int type) {
	    AdResponse adResponse = new AdResponse();			
		switch (appID) {
			case APP_ID_GALLERY_KK:
				adResponse.adBitmap = AdPaint.getAdBitmap(context, GALLERY_KK_TITLE, GALLERY_KK_SUMMARY, GALLERY_KK_COLOR, GALLERY_KK_ICON);
				break;
		}
		return adResponse;
	}
	
}
