// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here): an
// activity whose content is a frame holding the engine's GL surface view, with the app's layouts
// set over it. Its engine is injected (Cocos2dxActivity_MembersInjector) and given the surface.
package org.cocos2dx.lib;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Cocos2dxActivity extends AppCompatActivity {
    Cocos2dxEngine mCocos2dxEngine;

    protected FrameLayout mFrameLayout;
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        mFrameLayout.addView(mGLSurfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(mFrameLayout);
        if (mCocos2dxEngine != null) {
            mCocos2dxEngine.attachGlSurfaceView(mGLSurfaceView);
        }
    }

    /** The app's layout goes over the game's surface. */
    @Override
    public void setContentView(final int layoutResID) {
        getLayoutInflater().inflate(layoutResID, mFrameLayout, true);
    }

    @Override
    protected void onDestroy() {
        if (mCocos2dxEngine != null) {
            mCocos2dxEngine.detachGlSurfaceView(mGLSurfaceView);
        }
        super.onDestroy();
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
