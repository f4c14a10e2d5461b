/*
 * Covers CameraHelper's audio, storage, bit rate, power key and ISO helpers, plus GarralixHelper's
 * store links, under Robolectric. Some steps call NewFeatures on the same system state, so the two
 * classes are checked to agree. Muting goes through one class and unmuting through the other, and
 * their external storage lookups are compared.
 */
package com.garralix.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;

import com.garralix.cameraics.compatibility.NewFeatures;

import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void muteModeAndRingerMode() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Muting is expected on the system, ring and music streams. The ringer mode is then set on
        // its own, as a separate AudioManager setting.
        CameraHelper.setMuteMode(app, true);
        assertTrue(am.isStreamMute(AudioManager.STREAM_SYSTEM));
        assertTrue(am.isStreamMute(AudioManager.STREAM_RING));
        assertTrue(am.isStreamMute(AudioManager.STREAM_MUSIC));

        CameraHelper.setRingerMode(app, AudioManager.RINGER_MODE_SILENT);
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());

        // Unmuting through NewFeatures must undo the system and music mutes that CameraHelper set.
        NewFeatures.setMuteMode(app, false);
        assertFalse(am.isStreamMute(AudioManager.STREAM_SYSTEM));
        assertFalse(am.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void extraStorageSourceFromMountTable() throws Exception {
        // MOUNT_TABLE must name a writable file. System.getenv returns null when it is unset, and
        // the writer cannot be built. try-with-resources closes the writer, flushing both lines,
        // before getExtraStorageSource runs.
        try (FileWriter table = new FileWriter(System.getenv("MOUNT_TABLE"))) {
            table.write("/dev/fuse /storage/emulated fuse rw,nosuid 0 0\n"
                    + "/dev/block/vold/179:33 /storage/sdcard1 vfat rw,dirsync 0 0\n");
        }
        // Of the two entries, the fuse mount at /storage/emulated is passed over and the vfat
        // mount point on the vold block device is returned.
        assertEquals("/storage/sdcard1", CameraHelper.getExtraStorageSource());
        // this host has no /system/etc/vold.fstab
        assertNull(NewFeatures.getExtraStorageSource());
    }

    @Test
    public void maxVideoBitRateOnDefaultDevice() {
        // On Robolectric's default Build values the expected maximum is 40000000.
        assertEquals(40000000, CameraHelper.getMaxVideoBitRate());
    }

    @Test
    public void powerShutterPermissionAndFlag() {
        assertFalse(CameraHelper.checkPowerShutterPermission(app));
        // The check follows the granted permission: false until the shadow grants it, true
        // afterwards.
        shadowOf(app).grantPermissions("android.permission.PREVENT_POWER_KEY");
        assertTrue(CameraHelper.checkPowerShutterPermission(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraHelper.setPreventPowerKey(activity, true);
        // Masking with 0x80000000 keeps only the top bit of the window flags, so the other flags
        // stay out of the comparison. The bit is set after passing true and cleared after passing
        // false.
        assertEquals(0x80000000, activity.getWindow().getAttributes().flags & 0x80000000);
        CameraHelper.setPreventPowerKey(activity, false);
        assertEquals(0, activity.getWindow().getAttributes().flags & 0x80000000);
    }

    @Test
    public void isoValuesAbsentFromPlatformParameters() {
        Camera.Parameters parameters = Camera.open().getParameters();
        // The flattened parameters are saved to show that setting an ISO value on parameters that
        // list none adds or changes nothing.
        String before = parameters.flatten();
        assertNull(CameraHelper.getSupportedIsoValues(parameters));
        CameraHelper.setISOValue(parameters, "400");
        assertEquals(before, parameters.flatten());
    }

    @Test
    public void storeLinks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarralixHelper.launchMoreApps(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(GarralixHelper.MARKET_SEARCH_MORE_APPS), intent.getData());

        GarralixHelper.launchRate(GarralixHelper.MARKET_GALLERY_KK, activity);
        // getNextStartedActivity removes the intent it returns, so this call sees only the rating
        // launch.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(GarralixHelper.MARKET_GALLERY_KK), intent.getData());
    }
}
