/*
 * Checks the API-level wrappers against Robolectric. It covers the auto-focus move callback
 * bridged to a plain InvocationHandler, withLayer and withEndAction on a ViewPropertyAnimator, and
 * quitSafely on a HandlerThread and on a bare Looper. It also covers camera2 id, characteristics
 * and key lookups that pass the characteristics around as Object.
 */
package com.garralix.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.garralix.compat.api16.MyCamera;
import com.garralix.compat.api16.MyViewPropertyAnimator;
import com.garralix.compat.api18.CompatibilityV18;
import com.garralix.compat.api21.CompatibilityV21;

import java.lang.reflect.InvocationHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ApiCompatibilityTest {

    @Test
    public void autoFocusMoveCallbackReachesHandler() {
        Camera camera = Camera.open();
        final List<Object[]> calls = new ArrayList<Object[]>();
        // The handler records each call's argument array and returns null, which fits the void
        // callback method.
        InvocationHandler handler = (proxy, method, args) -> {
            calls.add(args);
            return null;
        };
        MyCamera.setAutoFocusMoveCallback(camera, handler);

        // The callback the wrapper installed is read back from Camera's private field and invoked
        // by hand, since nothing in the test produces real focus movement.
        Camera.AutoFocusMoveCallback callback =
                ReflectionHelpers.getField(camera, "mAutoFocusMoveCallback");
        callback.onAutoFocusMoving(true, camera);
        assertEquals(1, calls.size());
        // The arguments reach the handler unchanged: the boxed moving flag first, then the same
        // Camera instance.
        assertEquals(true, calls.get(0)[0]);
        assertSame(camera, calls.get(0)[1]);
    }

    @Test
    public void animatorEndActionAndLayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        final boolean[] ended = {false};

        ViewPropertyAnimator animator = view.animate().alpha(0f).setDuration(100);
        // Both wrappers return the animator they were given, so calls can be chained as with the
        // platform methods.
        assertSame(animator, MyViewPropertyAnimator.withLayer(animator));
        assertSame(animator, MyViewPropertyAnimator.withEndAction(animator, () -> ended[0] = true));
        // The end action must not run before the animation ends. Idling the main looper for one
        // second, well past the 100 ms duration, lets the animation finish and the action run.
        assertFalse(ended[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ended[0]);
    }

    @Test
    public void quitSafelyEndsThreadAndLooper() throws Exception {
        HandlerThread thread = new HandlerThread("quit");
        thread.start();
        // join waits at most 5 seconds, so a thread that keeps running fails the assert instead of
        // hanging the test.
        assertTrue(CompatibilityV18.HandlerThreadQuitSafely(thread));
        thread.join(5000);
        assertFalse(thread.isAlive());

        HandlerThread looperThread = new HandlerThread("looper");
        looperThread.start();
        // getLooper blocks until the thread has prepared its looper, so the quit reaches a live
        // loop; quitting only the looper is expected to end its thread as well.
        CompatibilityV18.LooperQuitSafely(looperThread.getLooper());
        looperThread.join(5000);
        assertFalse(looperThread.isAlive());
    }

    @Test
    public void camera2IdsCharacteristicsAndHardwareLevel() {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The hardware level is stored under the platform key but read below through
        // CompatibilityV21's own key, so both must name the same characteristic.
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CompatibilityV21.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(manager).addCamera("0", characteristics);

        assertArrayEquals(new String[]{"0"}, CompatibilityV21.getCameraIdList(manager));
        Object found = CompatibilityV21.getCameraCharacteristics(manager, "0");
        // getCameraCharacteristics hands back the very object registered with the shadow, typed as
        // Object.
        assertSame(characteristics, found);
        assertEquals(Integer.valueOf(CompatibilityV21.INFO_SUPPORTED_HARDWARE_LEVEL_FULL),
                CompatibilityV21.get(found, CompatibilityV21.INFO_SUPPORTED_HARDWARE_LEVEL));
    }
}
