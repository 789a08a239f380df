// Stand-in for Snap Login Kit's entry point (see SnapLogin): one SnapLogin for the app.
package com.snap.loginkit;

import android.content.Context;

public final class SnapLoginProvider {
    private static final SnapLogin INSTANCE = new SnapLogin();

    private SnapLoginProvider() {}

    public static SnapLogin get(Context context) {
        return INSTANCE;
    }
}
