/*
 * Passes view lifecycle, safe-area insets and layout direction to native graphics code, and reads
 * back a pixel scale adjustment. Only viewDidDisappear is posted through cocosTaskRunner; the
 * other calls go to native code on the caller's thread and return synchronously.
 */
package com.valritix.android.bridge

import com.valritix.android.di.CocosTaskRunner

class GraphicsBridge(private val cocosTaskRunner: CocosTaskRunner) : Bridge() {

    fun viewDidDisappear() {
        cocosTaskRunner.postTask {
            nativeViewDidDisappear()
        }
    }

    fun getPixelScaleAdjustment(): Float {
        return nativeGetPixelScaleAdjustment()
    }

    fun setSafeArea(left: Float, top: Float, right: Float, bottom: Float) {
        nativeSetSafeArea(left, top, right, bottom)
    }

    fun setIsRtl(isRtl: Boolean) {
        nativeSetIsRtl(isRtl)
    }

    private external fun nativeViewDidDisappear()
    private external fun nativeGetPixelScaleAdjustment(): Float
    private external fun nativeSetSafeArea(left: Float, top: Float, right: Float, bottom: Float)
    private external fun nativeSetIsRtl(isRtl: Boolean)
}
