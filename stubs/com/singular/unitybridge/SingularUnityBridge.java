// Stand-in for the Singular SDK's Unity bridge (com.singular.unitybridge), which no registry serves:
// a plain stand-in that keeps the last intent handed in, for the attribution SDK that is not here.
package com.singular.unitybridge;

import android.content.Intent;

public final class SingularUnityBridge {
    private static Intent lastIntent;

    private SingularUnityBridge() {}

    public static void onNewIntent(Intent intent) {
        lastIntent = intent;
    }
}
