// Stand-in for the Adjust attribution SDK (an analytics service): the config and each tracked event
// are kept in memory; nothing is sent anywhere.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    public static final List<AdjustEvent> events = Collections.synchronizedList(new ArrayList<>());
    public static volatile AdjustConfig config;
    public static volatile boolean resumed;

    private Adjust() {}

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
