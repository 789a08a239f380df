/*
 * Declares a one-method contract for supplying a SurfaceView that may be absent.
 */
package org.cocos2dx.lib

import android.view.SurfaceView

interface GLSurfaceViewProvider {
    /**
     * The nullable return type lets implementations report that no view is available.
     */
    fun provideSurfaceView(): SurfaceView?
}
