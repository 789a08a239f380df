// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here): an
// activity whose content is a frame holding the engine's GL surface view, with the app's layouts
// set over it. The surface goes to the app's task runner (its engine), so queued bridge tasks run.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valritix.android.di.Cocos2dxShankModule;

public class Cocos2dxActivity extends AppCompatActivity implements Cocos2dxAndroidInterface {
    Cocos2dxEngine mCocos2dxEngine;

    protected FrameLayout mFrameLayout;
    private Cocos2dxGLSurfaceView mGLSurfaceView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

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
        } else {
            Cocos2dxShankModule.INSTANCE.getCocosTaskRunner().invoke().attach(mGLSurfaceView);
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
        } else {
            Cocos2dxShankModule.INSTANCE.getCocosTaskRunner().invoke().detach(mGLSurfaceView);
        }
        super.onDestroy();
    }

    @Override
    public void setKeepScreenOn(final boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void hideVirtualButton() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void postOnUiThread(final Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
