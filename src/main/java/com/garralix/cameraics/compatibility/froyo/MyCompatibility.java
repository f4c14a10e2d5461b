/*
 * Looks up newer camera, preference and view methods by reflection once, when the class loads, and
 * offers static wrappers that call them when found or fall back otherwise. Each lookup is tried
 * separately, so a missing method leaves only its own field null and the rest still work. Wrappers
 * catch reflective failures, print them and return a default instead of throwing. getCameraInfo
 * works with MyCameraInfo, passing its wrapped object to the platform call and then copying the
 * results out.
 */
package com.garralix.cameraics.compatibility.froyo;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.util.List;

public class MyCompatibility {

    private static final String TAG = "compatibility";

    /**
     * Each Method field is null when its lookup failed, and every wrapper tests that before
     * invoking.
     */
    private static Method Camera_open;
    private static Method Camera_getNumberOfCameras;

    private static Method Editor_apply;

    private static Method Camera_getCameraInfo;

    private static Method CameraProfile_getJpegEncodingQualityParameter;

    private static Method View_onFilterTouchEventForSecurity;

    private static Method Parameters_getSupportedPreviewFpsRange;

    static {
        initCompatibility();
    }

    /**
     * Runs from the static initializer, so the fields are set before any wrapper runs; the log
     * lines record which lookups found nothing (null).
     */
    private static void initCompatibility() {

        try { Camera_open = Camera.class.getMethod("open", new Class[]{int.class}); }
        catch(NoSuchMethodException exception) { /* Ignore. */ }

        try { Camera_getNumberOfCameras = Camera.class.getMethod("getNumberOfCameras"); }
        catch(NoSuchMethodException exception) { /* Ignore. */ }

        try { Editor_apply = SharedPreferences.Editor.class.getMethod("apply"); }
        catch(NoSuchMethodException exception) { /* Ignore. */ }

        try {
            Class cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
            Camera_getCameraInfo = Camera.class.getMethod("getCameraInfo", new Class[]{int.class, cameraInfoClass});
        }
        catch(Exception e) { /* Ignore. */ }

        try { CameraProfile_getJpegEncodingQualityParameter = CameraProfile.class.getMethod("getJpegEncodingQualityParameter", new Class[]{int.class, int.class}); }
        catch(Exception e) { /* Ignore. */ }

        try { View_onFilterTouchEventForSecurity = View.class.getMethod("onFilterTouchEventForSecurity", new Class[]{MotionEvent.class}); }
        catch(Exception e) { /* Ignore. */ }

        try { Parameters_getSupportedPreviewFpsRange = Camera.Parameters.class.getMethod("getSupportedPreviewFpsRange"); }
        catch(Exception e) { /* Ignore. */ }

        Log.v(TAG, "Camera_open() " + Camera_open);
        Log.v(TAG, "Camera_getNumberOfCameras() " + Camera_getNumberOfCameras);

        Log.v(TAG, "Editor_apply() " + Editor_apply);

        Log.v(TAG, "Camera_Camera_getCameraInfo() " + Camera_getCameraInfo);

        Log.v(TAG, "CameraProfile_getJpegEncodingQualityParameter() " + CameraProfile_getJpegEncodingQualityParameter);

        Log.v(TAG, "View_onFilterTouchEventForSecurity() " + View_onFilterTouchEventForSecurity);

        Log.v(TAG, "Parameters_getSupportedPreviewFpsRange" + Parameters_getSupportedPreviewFpsRange);
    }

    public static int getNumberOfCameras() {
        if(Camera_getNumberOfCameras != null) {
            try {
                // The receiver argument is ignored because the method is static.
                Object ret = Camera_getNumberOfCameras.invoke(Camera.class, new Object[]{});
                return (Integer)ret;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // without the API, report a single camera
            return 1;
        }

        // Reached only when the reflective call threw, so failures also report one camera.
        return 1;
    }

    /**
     * Returns null if the reflective call fails; without the indexed method, cameraId is ignored
     * and the no-argument open is used.
     */
    public static Camera open(int cameraId) {
        Camera camera;

        if(Camera_open != null) {
            try {
                camera = (Camera)Camera_open.invoke(Camera.class, new Object[]{cameraId});
            }
            catch(Exception e) {
                camera = null;
                e.printStackTrace();
            }
        }
        else
            camera = Camera.open();

        return camera;
    }

    /**
     * Prefers apply when present and uses commit otherwise; if apply is found but its call throws,
     * the exception is printed and commit is not tried.
     */
    public static void apply(SharedPreferences.Editor editor) {
        if(Editor_apply != null) {
            try {
                Editor_apply.invoke(editor, new Object[]{});
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else
            editor.commit();
    }

    public static void getCameraInfo(int cameraId, MyCameraInfo cameraInfo) {
        if(Camera_getCameraInfo != null) {
            try {
                // The wrapped object is filled by the platform call, so copyFromInstance must come
                // after invoke or it would read stale values.
                Object cameraInfoInstance = cameraInfo.getInstance();
                Camera_getCameraInfo.invoke(Camera.class, new Object[] {cameraId, cameraInfoInstance});
                cameraInfo.copyFromInstance();
            }
            catch(Exception e) {
                // On failure the fields of cameraInfo keep whatever values they held before.
                Log.i(TAG, "Exception Camera_getCameraInfo.invoke");
                e.printStackTrace();
            }
        }
        else {
            Log.i(TAG, "Camera_getCameraInfo NULL");
            // fallback when getCameraInfo is unavailable: back-facing camera at 90 degrees
            cameraInfo.orientation = 90;
            cameraInfo.facing = MyCameraInfo.CAMERA_FACING_BACK;
        }
    }

    public static int getJpegEncodingQualityParameter(int cameraId, int quality) {
        if(CameraProfile_getJpegEncodingQualityParameter != null) {
            try {
                Object ret = CameraProfile_getJpegEncodingQualityParameter.invoke(CameraProfile.class, new Object[]{cameraId, quality});
                return (Integer)ret;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Without the platform method, the quality level maps to a fixed percentage: for
            // example CameraProfile.QUALITY_MEDIUM gives 80.
            switch( quality ) {
                case CameraProfile.QUALITY_LOW:
                    return 70;
                case CameraProfile.QUALITY_MEDIUM:
                    return 80;
                case CameraProfile.QUALITY_HIGH:
                    return 90;
                default:
                    break;
            }
        }
        // Reached for an unknown quality or a failed reflective call, both of which give 90.
        return 90;
    }

    public static boolean onFilterTouchEventForSecurity(View view, MotionEvent motionEvent) {
        if( View_onFilterTouchEventForSecurity != null ) {
            try {
                Object ret = View_onFilterTouchEventForSecurity.invoke(view, new Object[]{motionEvent});
                return (Boolean)ret;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        // When the method is absent or its call fails, the event is reported as passing the
        // filter.
        return true;
    }

    public static List<int[]> getSupportedPreviewFpsRange(Camera.Parameters params) {
        if( Parameters_getSupportedPreviewFpsRange != null ) {
            try {
                Object ret = Parameters_getSupportedPreviewFpsRange.invoke(params);
                //noinspection unchecked
                return (List<int[]>)ret;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Null means the range list is unavailable, so callers must check for it before iterating.
        return null;
    }
}
