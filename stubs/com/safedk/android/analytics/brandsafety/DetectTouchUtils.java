// Stand-in for SafeDK's touch hooks (an ad-monitoring service): touches are counted in memory only.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import java.util.concurrent.atomic.AtomicInteger;

public final class DetectTouchUtils {
    public static final AtomicInteger touches = new AtomicInteger();

    private DetectTouchUtils() {}

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        touches.incrementAndGet();
    }

    public static void viewOnTouch(String sdkPackage, Object view, MotionEvent event) {
        touches.incrementAndGet();
    }
}
