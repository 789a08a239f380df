/*
 * Pulls one frame from the video at inputPath, crops it to x, y, width by height, scales it down
 * against THUMBNAIL_MAX_SIZE and compresses it to outputPath; callback receives 0 or -1 on the
 * main dispatcher.
 */
package com.pz.life.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun generateVideoThumbnail(
    inputPath: String,
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    callback: ResultCallback,
    outputPath: String
) {
    val srcBitmap = MediaProcessorPlugin.retrieveVideoFrame(inputPath)
    if (srcBitmap == null) {
        withContext(Dispatchers.Main) {
            callback.onResult(-1)
        }
        return
    }
    val cropBitmap = srcBitmap.crop(x, y, width, height)
    val resizedBitmap = cropBitmap.scaleDown(MediaConstants.THUMBNAIL_MAX_SIZE)
    // Freed only if scaleDown made a new bitmap, since otherwise it is the one still to be
    // written.
    if (cropBitmap != resizedBitmap) {
        cropBitmap.recycle()
    }
    withContext(Dispatchers.Main) {
        if (resizedBitmap.compress(outputPath)) {
            resizedBitmap.recycle()
            callback.onResult(0)
        } else {
            resizedBitmap.recycle()
            callback.onResult(-1)
        }
    }
}
