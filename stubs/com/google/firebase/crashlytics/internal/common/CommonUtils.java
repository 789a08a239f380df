// Stand-in for Firebase Crashlytics' CommonUtils: only isEmulator, which reads the device's build
// fields as an emulator check does.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class CommonUtils {
    private CommonUtils() {}

    public static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || androidId == null;
    }
}
