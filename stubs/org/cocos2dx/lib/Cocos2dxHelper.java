// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not rebuilt here): holds the
// application context that the engine is started with.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
    private static Context sContext;

    public static void init(final Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
