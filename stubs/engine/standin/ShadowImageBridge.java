// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.valritix.android.jmodel.callback.BitmapCallback;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engine's pictures of its scene; the renderer that would draw the scene into them is not rebuilt here. A screenshot is
 * a blank image of the engine's view's size. The closet photo is a blank image of the engine's screen size (its width
 * squared when cropped to a square), transparent when asked for a transparent background, else white.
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

    @Implementation
    protected void nativeTakeClosetPhoto(boolean cropToSquare, boolean hasTransparentBg, BitmapCallback bitmapCallback) {
        Context context = Cocos2dxHelper.getContext();
        DisplayMetrics screen = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
        int height = cropToSquare ? Math.min(screen.widthPixels, screen.heightPixels) : screen.heightPixels;
        Bitmap photo = Bitmap.createBitmap(cropToSquare ? height : screen.widthPixels, height, Bitmap.Config.ARGB_8888);
        if (!hasTransparentBg) photo.eraseColor(Color.WHITE);
        bitmapCallback.onBitmapReady(photo);
    }
}
