// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.graphics.Bitmap;

import com.valritix.android.jmodel.callback.BitmapCallback;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine's pictures of its scene. A screenshot is a blank image of the engine's view's size: the renderer that would draw
 * the room into it is not rebuilt here.
 */
@Implements(className = "com.valritix.android.bridge.ImageBridge")
public class ShadowImageBridge {

    @Implementation
    protected void nativeTakeScreenshot(BitmapCallback callback) {
        Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
        if (view == null) {
            callback.onBitmapError();
            return;
        }
        callback.onBitmapReady(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
    }
}
