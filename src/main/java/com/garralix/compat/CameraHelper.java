/*
 * Static helpers for camera and device quirks: they mute or unmute audio streams, set the ringer
 * mode, find a removable SD card mount point, pick a video bit-rate cap per device, and turn a
 * window flag for the power key on or off. The SD card lookup reads the mount output,
 * /system/etc/vold.fstab and, on newer releases, platform.xml, and caches its answer in
 * storageSource. The API-level and manufacturer flags it uses come from DeviceHelper. ISO access
 * goes through Camera.Parameters methods found by reflection in the static initializer, and each
 * wrapper falls back quietly when a method is absent.
 */
package com.garralix.compat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CameraHelper {
    private static String TAG = "CameraHelper";
    /**
     * Passed to setStreamMute as a stream type together with the standard AudioManager stream
     * constants.
     */
    private final static int STREAM_SYSTEM_ENFORCED = 7;

    /**
     * "void" (compared without case) means the lookup has not run yet; a path or null means it has
     * run, and null is cached as "no card found" too.
     */
    private static String storageSource = "void";

    /**
     * All four streams get the same flag. Any Exception or Error, including a null service, is
     * swallowed, so a failure leaves the streams as they were.
     */
    public static void setMuteMode (Context c, boolean flag) {
        try {
            AudioManager am =
                    (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
            am.setStreamMute(AudioManager.STREAM_SYSTEM, flag);
            am.setStreamMute(AudioManager.STREAM_RING, flag);
            am.setStreamMute(AudioManager.STREAM_MUSIC, flag);
            am.setStreamMute(STREAM_SYSTEM_ENFORCED, flag);
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Same silent error handling as setMuteMode; the mode value goes to AudioManager unchanged.
     */
    public static void setRingerMode(Context c, int mode) {
        try {
            AudioManager am =
                    (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
            am.setRingerMode(mode);
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Gives the first known path that matches, or null, and caches it so later calls return at
     * once. On newer releases the mount output is checked before vold.fstab; on older ones
     * vold.fstab comes first and the mount output second.
     */
    public static String getExtraStorageSource() {
        // Returns early on a cached path and also on a cached null, so a null result is never
        // retried.
        if (storageSource == null || !storageSource.equalsIgnoreCase("void")
                    ) {
            return storageSource;
        }
        // Only the keys are used; a candidate must equal one of them exactly, so "/mnt/sdcard2/"
        // or "/MNT/sdcard2" would not match.
        HashMap<String, String> storage_info = new HashMap<String, String>();
        storage_info.put("/mnt/emmc", "ok");
        storage_info.put("/mnt/ext_sdcard", "ok");
        storage_info.put("/mnt/external_sd", "ok");
        storage_info.put("/mnt/external1", "ok");
        storage_info.put("/mnt/extSdCard", "ok");
        storage_info.put("/mnt/sdcard-ext", "ok");
        storage_info.put("/mnt/sdcard/_ExternalSD", "ok");
        storage_info.put("/mnt/sdcard/external_sd", "ok");
        storage_info.put("/mnt/sdcard2", "ok");
        storage_info.put("/mnt/sd-ext", "ok");
        storage_info.put("/mnt/ext_card", "ok");
        storage_info.put("/mnt/_ExternalSD", "ok");

        storage_info.put("/Removable/MicroSD", "ok");
        storage_info.put("/storage/external_SD", "ok");
        storage_info.put("/storage/extSdCard", "ok");
        storage_info.put("/storage/sdcard0/external_sd", "ok");
        storage_info.put("/storage/sdcard0/SD_CARD", "ok");
        storage_info.put("/storage/sdcard1", "ok");
        storage_info.put("/storage/removable/sdcard1", "ok");

        // When this returns null, the null is cached and neither vold.fstab nor the mount output
        // is read.
        if (DeviceHelper.NEED_SDCARD_PERMISSION && hasWritePermission()) {
            Log.i(TAG, "SD write permission rejected - Android 4.4");
            storageSource = null;
            return storageSource;
        }
        // Collects the mount output; the two mount branches exclude each other, so mount runs at
        // most once per call.
        String command = "";

        // Newer releases: look for a known SD card mount point in the
        // vfat, fuse or sdcardfs lines of the mount output first
        if (DeviceHelper.NEED_NEW_SD) {
            try {
                // Error output is merged so a single read drains the process; waitFor comes after
                // the read, so a long mount output cannot fill the pipe and block mount.
                Process mount = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
                InputStream in = mount.getInputStream();
                byte[] re = new byte[1024];
                int count;
                // Chunks are appended until EOF; a failed start or read is logged and leaves
                // whatever text was read so far.
                while ((count = in.read(re)) != -1) {
                    command = command + new String(re, 0, count);
                }
                in.close();
                mount.waitFor();
            } catch (Exception e) {
                Log.i(TAG, "getExtraStorageSource error " + e);
            }
            String sub_line[] = command.split("\n");
            for (int j = 0; j < sub_line.length; j++) {
                // Only lines that name a vfat, fuse or sdcardfs filesystem are checked. Each is
                // split on single whitespace characters, and every token, in any position, is
                // compared with the table.
                if ((-1 != sub_line[j].indexOf("vfat"))
                        || (-1 != sub_line[j].indexOf("fuse"))
                        || (-1 != sub_line[j].indexOf("sdcardfs"))) {
                    String path[] = sub_line[j].split("\\s");
                    for (int i = 0; i < path.length; i++) {
                        if (storage_info.containsKey(path[i])) {
                            storageSource = path[i];
                            Log.i(TAG, "SD card: " + storageSource);
                            return storageSource;
                        }
                    }
                }
            }
        }

        // A missing file or a short line throws, is logged, and ends the scan; the finally block
        // still closes the Scanner.
        Scanner sc = null;
        try {
            sc = new Scanner(new File("/system/etc/vold.fstab"));
            while (sc.hasNext()) {
                String line = sc.nextLine();
                if (line.startsWith("dev_mount")) {
                    String path[] = line.split(" ");
                    // Takes the third space-separated field. For example "dev_mount sdcard
                    // /mnt/sdcard2:x" gives "/mnt/sdcard2:x", which is cut to "/mnt/sdcard2"
                    // below.
                    String storage = path[2];
                    if (storage.contains(":")) {
                        // Drop the suffix after the colon to get the mount point
                        storage = storage.substring(0, storage.indexOf(":"));
                    }
                    if (storage_info.containsKey(storage)) {
                        storageSource = storage;
                        Log.i(TAG, "SD card: " + storageSource);
                        return storageSource;
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "getExtraStorageSource error " + e);
        } finally {
            if (sc != null) {
                sc.close();
            }
        }

        // Reached on older releases only after vold.fstab gave no match.
        if (!DeviceHelper.NEED_NEW_SD) {
            try {
                Process mount = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
                InputStream in = mount.getInputStream();
                byte[] re = new byte[1024];
                int count;
                while ((count = in.read(re)) != -1) {
                    command = command + new String(re, 0, count);
                }
                in.close();
                mount.waitFor();
            } catch (Exception e) {
                Log.i(TAG, "getExtraStorageSource error " + e);
            }
            String sub_line[] = command.split("\n");
            for (int j = 0; j < sub_line.length; j++) {
                if ((-1 != sub_line[j].indexOf("vfat"))
                        || (-1 != sub_line[j].indexOf("fuse"))
                        || (-1 != sub_line[j].indexOf("sdcardfs"))) {
                    String path[] = sub_line[j].split("\\s");
                    for (int i = 0; i < path.length; i++) {
                        if (storage_info.containsKey(path[i])) {
                            storageSource = path[i];
                            Log.i(TAG, "SD card: " + storageSource);
                            return storageSource;
                        }
                    }
                }
            }
        }
        // No source matched, so null is cached.
        storageSource = null;
        return storageSource;
    }

    /**
     * Manufacturer flags exclude one another, so Motorola gets 25000000, Sony or LG 20000000, the
     * listed Samsung models 200000000, and every other device 40000000.
     */
    public static int getMaxVideoBitRate() {

        if (DeviceHelper.IS_MOTOROLA_MANUFACTURER) {
            return 25000000;
        }
        if ((DeviceHelper.IS_SONY_MANUFACTURER)
                || (DeviceHelper.IS_LG_MANUFACTURER)) {
            return 20000000;
        } else if (DeviceHelper.IS_SAMSUNGS5_NOTE3_MODEL ) {
            return 200000000;
        } else {
            return 40000000;
        }
    }

    private static int PREVENT_POWER_KEY_ID = 0x80000000;
    /**
     * True only when the permission check returns PERMISSION_GRANTED; any exception yields false.
     */
    public static boolean checkPowerShutterPermission(Context c) {
        try {
            String POWER_KEY_PERMISSION = "android.permission.PREVENT_POWER_KEY";
            int hasPermission = c.checkCallingOrSelfPermission(POWER_KEY_PERMISSION);
            return (hasPermission == PackageManager.PERMISSION_GRANTED);
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Adds or clears PREVENT_POWER_KEY_ID on the activity's window; call it only while the window
     * exists.
     */
    public static void setPreventPowerKey(Activity a, boolean flag) {
        if (flag) {
            a.getWindow().addFlags(PREVENT_POWER_KEY_ID);
        } else {
            a.getWindow().clearFlags(PREVENT_POWER_KEY_ID);
        }
    }

    /**
     * Parses platform.xml and returns true when a WRITE_EXTERNAL_STORAGE permission tag appears
     * and no media_rw group follows it.
     */
    private static boolean hasWritePermission() {
        File file = null;
        InputStream in_s = null;
        boolean has_write_permission = false;
        try {
            file = new File("/system/etc/permissions/platform.xml");
            Log.i(TAG, "platform.xml file exists");
        } catch (Exception ex) {
        }
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();

            // A missing or unreadable file throws here, is swallowed, and the method returns
            // false.
            in_s = new BufferedInputStream(new FileInputStream(file));
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in_s, null);

            boolean inside_write_external_storage = false;
            String start_name;

            // The inside flag changes only at the next permission tag, since end tags do nothing.
            // A later WRITE_EXTERNAL_STORAGE tag sets the result back to true.
            for( int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                 switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        start_name = parser.getName();

                        if("permission".equals(start_name)){
                            if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(
                                    parser.getAttributeValue(null,"name"))) {
                                inside_write_external_storage = true;
                                has_write_permission = true;
                            } else {
                                inside_write_external_storage = false;
                            }
                        }
                        // A media_rw group under WRITE_EXTERNAL_STORAGE clears the result
                        if (inside_write_external_storage && has_write_permission) {
                            // Once the result is false the guard above fails, so later groups are
                            // ignored until the result is true again.
                            if ("group".equals(start_name)) {
                                if ("media_rw".equals(
                                       parser.getAttributeValue(null,"gid"))) {
                                    has_write_permission = false;
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                 }
            }
        } catch (Exception e) {
        }
        // The stream is closed whether parsing worked or not; a parse error keeps the result
        // reached before the error.
        if (in_s != null) {
            try {
                in_s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (file == null) {
            return false;
        }
        return has_write_permission;
    }

    /**
     * Null when the platform's Camera.Parameters has no such public method; the wrappers below
     * check for null.
     */
    private static Method Parameters_getSupportedIsoValues;
    private static Method Parameters_setISOValue;

    /**
     * Each lookup fails on its own, so one method can be found while the other stays null.
     */
    private static void initCompatibility() {
        try {
            Parameters_getSupportedIsoValues = Camera.Parameters.class.getMethod(
                    "getSupportedIsoValues");
        } catch (NoSuchMethodException nsme) {
        }
        try {
            Parameters_setISOValue = Camera.Parameters.class.getMethod(
                    "setISOValue", String.class);
        } catch (NoSuchMethodException nsme) {
        }
        Log.v(TAG, "Parameters_getSupportedIsoValues " + Parameters_getSupportedIsoValues);
        Log.v(TAG, "Parameters_setISOValue " + Parameters_setISOValue);
    }

    static {
        // Runs once when the class loads, so the wrappers never see the fields unset.
        initCompatibility();
    };

    /**
     * Returns null when the method is missing or the call throws; a caller cannot tell these cases
     * from a null the method itself returns.
     */
    public static List<String> getSupportedIsoValues(Camera.Parameters parameters) {
        if (Parameters_getSupportedIsoValues != null) {
            try {
               return (List<String>) Parameters_getSupportedIsoValues.invoke(parameters);
            } catch (Exception e) {
                Log.v(TAG, "Exception " + e);
            }
        }
        return null;
    }

    /**
     * Does nothing for a null value or a missing method; an invocation failure is logged and
     * ignored.
     */
    public static void setISOValue(Camera.Parameters parameters, String value) {
        if (Parameters_setISOValue != null && value != null) {
            try {
                Parameters_setISOValue.invoke(parameters, value);
            } catch (Exception e) {
                Log.v(TAG, "Exception " + e);
           }		}
    }
}
