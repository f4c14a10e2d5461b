/*
 * Works out device facts once, when the class loads, and stores them in static final flags.
 * API-level flags compare Build.VERSION.SDK_INT with the numbers in VERSION_CODES. Manufacturer
 * and model flags come from substring tests on Build.MANUFACTURER and Build.MODEL.
 */
package com.garralix.compat;

import android.os.Build;

public class DeviceHelper {
    private static String TAG = "CameraHelper";
    public final static boolean HAS_GARRALIX_VIDEO =
            (Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2);
    public final static boolean NEED_SDCARD_PERMISSION =
            (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT);
    public final static boolean SUPPORTS_IMMERSIVE_MODE =
            (Build.VERSION.SDK_INT >= VERSION_CODES.KITKAT);
    public final static boolean NEED_NEW_SD =
            (Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1);
    public final static boolean NEED_POPUP_FIX =
            (Build.VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN_MR1);
    public final static boolean NEED_STARTPREVIEW_FIX =
            (Build.VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN);
    public final static boolean IS_SAMSUNG_MANUFACTURER;
    public final static boolean IS_LG_MANUFACTURER;
    public final static boolean IS_MOTOROLA_MANUFACTURER;
    public final static boolean IS_SONY_MANUFACTURER;
    public final static boolean IS_HTC_MANUFACTURER;
    public final static boolean IS_NEXUS_MODEL;
    public final static boolean IS_NEXUS7_MODEL;
    public final static boolean IS_SAMSUNGS5_NOTE3_MODEL;
    static {
        // Results go into locals first, because each final field must be assigned exactly once and
        // the checks below are conditional.
        boolean is_samsung = false;
        boolean is_lg = false;
        boolean is_motorola = false;
        boolean is_sony = false;
        boolean is_htc = false;
        boolean is_nexus = false;
        boolean is_nexus7 = false;
        boolean is_samsungs5_note3 = false;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Null values become empty strings, which match no test, so every flag stays false.
        if (manufacturer == null) manufacturer = "";
        if (model == null) model = "";
        // The else-if chain sets at most one manufacturer flag. Samsung and Motorola match without
        // case, while LGE, Sony and HTC must match case exactly.
        if (manufacturer.toLowerCase().contains("samsung")) {
            is_samsung = true;
        } else if (manufacturer.contains("LGE")) {
            is_lg = true;
        } else if (manufacturer.toLowerCase().contains("motorola")) {
            is_motorola = true;
        } else if (manufacturer.contains("Sony")) {
            is_sony = true;
        } else if (manufacturer.contains("HTC")) {
            is_htc = true;
        }
        // "nexus" is tested without case, but "Nexus 7" only with exact case, so "NEXUS 7" sets
        // IS_NEXUS_MODEL alone.
        if (model.toLowerCase().contains("nexus")) {
            is_nexus = true;
            if(model.contains("Nexus 7")){
                is_nexus7 = true;
            }
        }
        // Tested on the model alone, whatever the manufacturer; for example "SM-G900F" becomes
        // "sm-g900f" and matches.
        if (model.toLowerCase().contains("sm-g900")
        ||(model.toLowerCase().contains("sm-n900"))
        ||(model.toLowerCase().contains("sc-01f"))
        ||(model.toLowerCase().contains("scl22"))) {
            is_samsungs5_note3 = true;
        }
        IS_SAMSUNG_MANUFACTURER = is_samsung;
        IS_LG_MANUFACTURER = is_lg;
        IS_MOTOROLA_MANUFACTURER = is_motorola;
        IS_SONY_MANUFACTURER = is_sony;
        IS_HTC_MANUFACTURER = is_htc;
        IS_NEXUS_MODEL = is_nexus;
        IS_NEXUS7_MODEL = is_nexus7;
        IS_SAMSUNGS5_NOTE3_MODEL = is_samsungs5_note3;
    }
    /**
     * API level numbers used in the comparisons above against Build.VERSION.SDK_INT.
     */
    public static interface VERSION_CODES {
        public final static int GINGERBREAD_MR1 = 10;
        public final static int HONEYCOMB = 11;
        public final static int HONEYCOMB_MR1 =	12;
        public final static int HONEYCOMB_MR2 = 13;
        public final static int ICE_CREAM_SANDWICH = 14;
        public final static int ICE_CREAM_SANDWICH_MR1 = 15;
        public final static int JELLY_BEAN =16;
        public final static int JELLY_BEAN_MR1 =17;
        public final static int JELLY_BEAN_MR2 =18;
        public final static int KITKAT = 19;
    }
}
