// Stand-in for the Cocos2d-x engine's GL surface view (the engine and its renderer are not rebuilt
// here): a GLSurfaceView with no renderer, whose queued events run on the UI thread in place of the
// engine's GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(final Context context) {
        super(context);
    }

    @Override
    public void queueEvent(final Runnable runnable) {
        mHandler.post(runnable);
    }
}
