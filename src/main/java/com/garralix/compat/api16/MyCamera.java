/*
 * Looks up the platform's Camera.setAutoFocusMoveCallback by reflection once, when the class
 * loads, and keeps it in a static field. When it is present, setAutoFocusMoveCallback wraps a
 * caller-supplied InvocationHandler in a dynamic proxy that implements Camera's nested
 * AutoFocusMoveCallback interface, then installs it. When the lookup fails, the field stays null
 * and every later call does nothing.
 */
package com.garralix.compat.api16;

import android.hardware.Camera;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MyCamera {
    private static Method setAutoFocusMoveCallbackMethod;

    //our logs tag
    private static final String TAG = "compatibility";

    static {
        initCompatibility();
    }


    private static void initCompatibility() {
        try {
            // Class.forName throws ClassNotFoundException when the nested interface is absent; the
            // second catch swallows it, so the field stays null.
            setAutoFocusMoveCallbackMethod = Camera.class.getMethod("setAutoFocusMoveCallback",
                    Class.forName("android.hardware.Camera$AutoFocusMoveCallback"));
        } catch (NoSuchMethodException nsme) {
            /* failure, must be older device */
        } catch (Exception e) {
        }

        Log.v(TAG, "SetAutoFocusMoveCallback " + setAutoFocusMoveCallbackMethod);
    }

    public static void setAutoFocusMoveCallback(Camera camera, Object callback) {
        try {
            if (setAutoFocusMoveCallbackMethod != null) {
                Object objProxy = null;

                // wrap the handler in a proxy implementing Camera's AutoFocusMoveCallback interface
                Class[] classes = Camera.class.getDeclaredClasses();
                for (Class c : classes) {
                    // The interface is matched by simple name, ignoring case; if nothing matches,
                    // objProxy stays null and null is passed to the platform method.
                    if (c.getSimpleName().equalsIgnoreCase("AutoFocusMoveCallback")) {

                        Class[] interfaces = new Class[]{c};
                        Log.i(TAG, "AutoFocusMoveCallback OK");

                        // The callback must be an InvocationHandler, otherwise the cast throws
                        // ClassCastException, which is only logged below.
                        objProxy = Proxy.newProxyInstance(c.getClassLoader(), interfaces,
                                (InvocationHandler) callback);
                    }
                }

                setAutoFocusMoveCallbackMethod.invoke(camera, objProxy);
            }
        } catch (Exception e) {
            Log.v(TAG, "Exception SetAutoFocusMoveCallback" + e);
        }
    }
}
