// Stand-in for SafeDK's DetectTouchUtils (a touch-observing hook that SafeDK weaves into SDK code;
// no registry serves it). It observes only, so this stand-in does nothing.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

public final class DetectTouchUtils {
    private DetectTouchUtils() {}

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {}

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {}
}
