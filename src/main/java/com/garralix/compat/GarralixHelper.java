/*
 * Opens market: URIs in an ACTION_VIEW intent, either a publisher search or a URI string the
 * caller passes in, such as one of the app-page constants.
 */
package com.garralix.compat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class GarralixHelper {
    public final static String MARKET_CAMERA_JB_PLUS =
            "market://details?id=com.garralix.camerajbplus";
    public final static String MARKET_SEARCH_MORE_APPS =
            "market://search?q=pub:\"Garralix\"";
    public final static String MARKET_CLOCK_JB =
            "market://details?id=com.garralix.clockjb";
    public final static String MARKET_CLOCK_JB_PLUS =
            "market://details?id=com.garralix.clockjbplus";
    public final static String MARKET_GALLERY_KK =
            "market://details?id=com.garralix.galleryics";
    public static void launchMoreApps(Activity a) {
        launchMarket(a, MARKET_SEARCH_MORE_APPS);
    }
    /**
     * Any exception, for example when no activity handles the URI, is swallowed, so nothing
     * happens.
     */
    private static void launchMarket(Activity a, String s) {
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        } catch(Exception e) {
        }
    }

    /**
     * The string is used as the URI as given; only its argument order differs from launchMarket.
     */
    public  static void launchRate(String s, Activity a) {
        launchMarket(a, s);
    }

}
