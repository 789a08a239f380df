package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code Cocos2dxEngine} loads the native library and runs tasks on the GL thread
 * of the attached {@link GLSurfaceView}.
 */
public class Cocos2dxEngine {
    private static final String TAG = "Cocos2dxEngine";

    private GLSurfaceView mGLSurfaceView;
    private SurfaceListener surfaceListener = null;
    private Pattern mPattern;

    public Cocos2dxEngine(final Context context) {
        // Takes the text from the first capital letter up to the last '@'. For example,
        // "com.example.GameTask@3f2a" gives "GameTask@".
        this.mPattern = Pattern.compile("[A-Z].*\\@");

        // Load the native libs.
        this.loadNativeLibraries(context.getPackageManager(), context.getPackageName());

        Cocos2dxHelper.init(context);
    }

    /**
     * Load the lib_name lib from the AndroidManifest.xml's 'android.app.lib_name' metadata
     *
     * @param packageManager {@link PackageManager}
     * @param packageName name of the current package, i.e com.cocos2d.helloworld
     */
    private void loadNativeLibraries(final PackageManager packageManager, final String packageName) {

        // A missing package only prints a stack trace, so construction continues without the
        // native library and then runs Cocos2dxHelper.init.
        try {
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            final String libraryName = applicationInfo.metaData.getString("android.app.lib_name");

            System.loadLibrary(libraryName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the {@link GLSurfaceView} that is associated with this instance of {@link Cocos2dxEngine}
     * and notifies the surface listener, if any.
     *
     * @param ourGLSurfaceView the specific instance of {@link GLSurfaceView} that is associated with this instance.
     */
    public void attachGlSurfaceView(final GLSurfaceView ourGLSurfaceView) {
        // Replacing an attached view does not send onSurfaceGone for the previous one.
        mGLSurfaceView = ourGLSurfaceView;

        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(ourGLSurfaceView);
        }
    }

    /**
     * Detaches the GLSurface and notifies the surface listener, if any; it can be reattached using
     * {@link #attachGlSurfaceView(GLSurfaceView)}
     */
    public void detachGlSurfaceView(GLSurfaceView glSurfaceView) {
        mGLSurfaceView = null;
        if (surfaceListener != null) {
            // The listener receives the argument, not the view that was attached before.
            surfaceListener.onSurfaceGone(glSurfaceView);
        }
    }

    /**
     * Queues a runnable on the GL thread of the attached surface view; if the view is
     * missing or not laid out yet, an error is logged instead.
     * @param runnable Code to execute on the GL thread
     */
    public void postTask(final Runnable runnable) {
        // A task posted before the view is attached or laid out is dropped after logging. It is
        // not queued for later.
        if (mGLSurfaceView == null || !mGLSurfaceView.isLaidOut()){
            Log.e(TAG, "Runnable " + runnableToString(runnable) + " called before surface is ready");
        } else {
            mGLSurfaceView.queueEvent(runnable);
        }

    }

    private String runnableToString(final Runnable runnable) {
        try {
            Matcher matcher = mPattern.matcher(runnable.toString());
            // When nothing matches, group() throws IllegalStateException and the log shows "null".
            matcher.find();
            return matcher.group();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * @return {@link GLSurfaceView} that is associated with this instance of {@link Cocos2dxEngine}.
     */
    public GLSurfaceView getSurfaceView() {
        return mGLSurfaceView;
    }

    public void setSurfaceListener(final SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;

        if (surfaceListener == null) {
            return;
        }

        // A listener set after a view is attached is told about it at once, so it never misses
        // onSurfaceAvailable. Passing null just removes the current listener.
        if (mGLSurfaceView != null) {
            surfaceListener.onSurfaceAvailable(mGLSurfaceView);
        }
    }

    /**
     * The listener to notify the caller of state of the GLSurface
     */
    public interface SurfaceListener {
        void onSurfaceAvailable(GLSurfaceView surfaceView);

        void onSurfaceGone(GLSurfaceView surfaceView);
    }
}
