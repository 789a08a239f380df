// Stand-in for Singular's Unity bridge (see com.singular.sdk.Singular): the latest intent is kept in
// memory; no link is resolved.
package com.singular.unitybridge;

import android.content.Intent;

public final class SingularUnityBridge {
    public static volatile Intent lastIntent;

    private SingularUnityBridge() {}

    public static void onNewIntent(Intent intent) {
        lastIntent = intent;
    }
}
