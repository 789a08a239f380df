// Stand-in for SafeDK's Logger (the trace log that SafeDK weaves into SDK code; no registry serves
// it): writes to Android's log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
