/*
 * Decodes the image file at inputPath, crops it to x, y, width by height, scales it down against
 * IMAGE_MAX_SIZE rather than the thumbnail limit, and compresses it to outputPath; callback gets
 * -1 if decoding or compression fails, else 0.
 */
package com.pz.life.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processPhoto(
    inputPath: String,
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    callback: ResultCallback,
    outputPath: String
) {
    val srcBitmap = decodeBitmapFromFile(inputPath)
    if (srcBitmap == null) {
        withContext(Dispatchers.Main) {
            callback.onResult(-1)
        }
        return
    }
    val cropBitmap = srcBitmap.crop(x, y, width, height)
    val resizedBitmap = cropBitmap.scaleDown(MediaConstants.IMAGE_MAX_SIZE)
    if (resizedBitmap != cropBitmap) {
        cropBitmap.recycle()
    }
    withContext(Dispatchers.Main) {
        // The bitmap is recycled in either branch before the result is reported.
        if (resizedBitmap.compress(outputPath)) {
            resizedBitmap.recycle()
            callback.onResult(0)
        } else {
            resizedBitmap.recycle()
            callback.onResult(-1)
        }
    }
}
