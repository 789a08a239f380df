// Stand-in for SafeDK's logger (SafeDK is an ad-monitoring SDK): messages go to Android's log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
