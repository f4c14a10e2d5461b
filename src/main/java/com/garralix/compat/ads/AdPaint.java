/*
 * Paints a promotional banner into a new bitmap: a solid color, a centered title with a smaller
 * summary below it, the app icon at the left and a Google Play icon at the right. Sizes start in
 * dp and become pixels through the screen density, and every other measurement is a fraction of
 * the pixel height; fonts and icons are read from the app's assets.
 */
package com.garralix.compat.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

public class AdPaint {

	private final static int BANNER_WIDTH_DP = 320;
	private final static int BANNER_HEIGHT_DP = 50;

	private final static int FULL_BANNER_WIDTH_DP = 468;
	private final static int FULL_BANNER_HEIGHT_DP = 60;

	private final static int TITLE_TEXT_COLOR = 0xFFFFFFFF;
	private final static int SUMMARY_TEXT_COLOR = 0xFFDDDDDD;

	
	public static Bitmap getAdBitmap(Context context, String title, String summary, int color, String appIcon) {

		// Tablet layout is never selected
		boolean isTablet = false;

		int xReal = isTablet ? FULL_BANNER_WIDTH_DP:BANNER_WIDTH_DP;
		// Pixels per dp is densityDpi over 160, so at densityDpi 480 the factor is 3 and 320 by 50
		// dp becomes a 960 by 150 pixel bitmap, with the float result truncated to int.
		xReal = (int) convertDpToPixel(xReal, context);

		int yReal = isTablet ? FULL_BANNER_HEIGHT_DP:BANNER_HEIGHT_DP;
		yReal = (int) convertDpToPixel(yReal, context);
		
		Bitmap backGroundBitmap = Bitmap.createBitmap(xReal, yReal, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(backGroundBitmap);	
		canvas.drawColor(color);
		
		// Title
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		Paint paint = new Paint();
		paint.setColor(TITLE_TEXT_COLOR);
		paint.setTypeface(typeface);
		paint.setAntiAlias(true);
		paint.setDither(false);
		// Title text is half the height (75 px at 150) with its baseline at mid-height, centered
		// horizontally by the CENTER alignment, which the summary inherits from this same Paint.
		paint.setTextSize(yReal/2);
		paint.setTextAlign(Paint.Align.CENTER);		
		canvas.drawText(title, xReal/2, yReal/2, paint);

		// Summary
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-BoldCondensedItalic.ttf");
		paint.setColor(SUMMARY_TEXT_COLOR);
		paint.setTypeface(typeface);
		// At a height of 150 px the summary is 43 px high with its baseline at 127, using integer
		// arithmetic.
		paint.setTextSize(yReal*29/100);
		canvas.drawText(summary, xReal/2, yReal*85/100, paint);
		
		// App Icon
		Bitmap bitmapTmp = getBitmapFromAsset(context, "icons/"+appIcon+".png");
		Bitmap scaledIcon = Bitmap.createScaledBitmap(bitmapTmp, yReal*9/10, yReal*9/10, true);
		// The icon is 90% of the height and inset on top and left by half the remaining margin:
		// 135 px, inset 7 px, at height 150.
		int left = (yReal - yReal*9/10)/2;
		canvas.drawBitmap(scaledIcon, left, left, null);
		
		// Google play icon
		Bitmap playIcon = getBitmapFromAsset(context, "icons/google_play.png");
		Bitmap scaledPlayIcon = Bitmap.createScaledBitmap(playIcon, yReal*7/10, yReal*7/10, true);
		left = (yReal - yReal*7/10)/2;
		// The Play icon is 70% of the height, 105 px at 150, inset 22 px from the top and right
		// edges, so its left edge is at 960 - 22 - 105 = 833.
		canvas.drawBitmap(scaledPlayIcon, xReal - left - yReal*7/10, left, null);
		
		// Drawing has already copied the pixels into the banner, so the source and scaled icons
		// are released here and only the banner bitmap stays alive.
		if (bitmapTmp != null) bitmapTmp.recycle();
		if (scaledIcon != null) scaledIcon.recycle();
		if (playIcon != null) playIcon.recycle();
		if (scaledPlayIcon != null) scaledPlayIcon.recycle();
		
		return backGroundBitmap;			
		
	}
	
	private static float convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}

	
	
	private static Bitmap getBitmapFromAsset(Context context, String strName) {
	    AssetManager assetManager = context.getAssets();

	    InputStream istr = null;
	    Bitmap bitmap = null;
	    try {
	        istr = assetManager.open(strName);
	        bitmap = BitmapFactory.decodeStream(istr);
	        istr.close();
	    } catch (IOException e) {
	        // missing asset: null is returned
	    }

	    return bitmap;
	}
	
}
