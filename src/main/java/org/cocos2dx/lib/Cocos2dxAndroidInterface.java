/*
 * Operations the engine asks of its Android host: screen, virtual buttons, UI thread, activity, GL
 * view.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public interface Cocos2dxAndroidInterface {
    void setKeepScreenOn(boolean keepScreenOn);

    void hideVirtualButton();

    void postOnUiThread(Runnable runnable);

    Activity getActivity();

    Cocos2dxGLSurfaceView getGLSurfaceView();
}
