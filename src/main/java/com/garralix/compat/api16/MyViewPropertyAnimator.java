/*
 * Resolves ViewPropertyAnimator.withLayer and withEndAction by reflection at class load and offers
 * static wrappers that call them when they exist. Without the platform method, withEndAction falls
 * back to setting an AnimatorListener that runs the action when the animation ends, while
 * withLayer does nothing. Both return the animator they were given, so calls can be chained.
 */
package com.garralix.compat.api16;

import android.animation.Animator;
import android.util.Log;
import android.view.ViewPropertyAnimator;

import java.lang.reflect.Method;

public class MyViewPropertyAnimator {

    //our logs tag
    private static final String TAG = "compatibility";
    private static Method withLayerMethod;
    private static Method withEndActionMethod;

    static {
        initCompatibility();
    }

    private static void initCompatibility() {
        try {
            withLayerMethod = ViewPropertyAnimator.class.getMethod(
                    "withLayer");
        } catch (NoSuchMethodException nsme) { /* failure, must be older device */
        }
        // Each lookup has its own try, so a missing withLayer still lets withEndAction be found.
        try {
            withEndActionMethod = ViewPropertyAnimator.class.getMethod(
                    "withEndAction", Runnable.class);
        } catch (NoSuchMethodException nsme) { /* failure, must be older device */
        }

        Log.v(TAG, "WithLayer " + withLayerMethod);
        Log.v(TAG, "WithEndAction " + withEndActionMethod);
    }

    public static ViewPropertyAnimator withEndAction(
            ViewPropertyAnimator propAnimator, final Runnable endAction) {
        //use the platform's version
        if (withEndActionMethod != null) {
            try {
                withEndActionMethod.invoke(propAnimator, endAction);
            } catch (Exception e) {
                Log.v(TAG, "Exception WithEndAction" + e);
            }
        } //use an equivalent listener-based behavior
        else {
            if (endAction == null) {
                // A null action clears whatever listener the animator already had, including one
                // set by other code.
                propAnimator.setListener(null);
            } else {
                // This replaces any existing listener on the animator; only onAnimationEnd runs
                // the action, and the other callbacks are empty.
                propAnimator.setListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animation) {
                    }

                    public void onAnimationRepeat(Animator animation) {
                    }

                    public void onAnimationEnd(Animator animation) {
                        endAction.run();
                    }

                    public void onAnimationCancel(Animator animation) {
                    }
                });
            }
        }

        return propAnimator;
    }

    public static ViewPropertyAnimator withLayer(
            ViewPropertyAnimator propAnimator) {
        // With no platform method there is no fallback, and the animator is returned unchanged.
        if (withLayerMethod != null) {
            try {
                withLayerMethod.invoke(propAnimator);
            } catch (Exception e) {
                Log.v(TAG, "Exception withLayer" + e);
            }
        }

        return propAnimator;
    }
}
