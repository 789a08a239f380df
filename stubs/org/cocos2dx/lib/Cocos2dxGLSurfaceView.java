// Stand-in for the Cocos2d-x engine's GL surface view (the engine and its renderer are not rebuilt
// here): a GLSurfaceView with no renderer, whose queued events run in order on its own GL thread,
// as the engine's do; like the engine's, it keeps the last one made (getInstance). Where the
// engine would draw the room it shows a plain dark colour, so the room's light chat text reads.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Handler sGLThread;
    private static Cocos2dxGLSurfaceView sInstance;

    public Cocos2dxGLSurfaceView(final Context context) {
        super(context);
        setBackgroundColor(0xFF37474F);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    @Override
    public void queueEvent(final Runnable runnable) {
        glThread().post(runnable);
    }

    private static synchronized Handler glThread() {
        if (sGLThread == null) {
            final HandlerThread thread = new HandlerThread("GLThread");
            thread.start();
            sGLThread = new Handler(thread.getLooper());
        }
        return sGLThread;
    }
}
