/*
 * Delivers a bitmap, possibly null, or signals an error.
 */
package com.valritix.android.jmodel.callback

import android.graphics.Bitmap

interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap?)
    fun onBitmapError()
}
