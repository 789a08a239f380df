/*
 * Same flow as the cropped variant but without cropping: the retrieved video frame is scaled down
 * against THUMBNAIL_MAX_SIZE and compressed to outputPath, with 0 or -1 sent to callback on the
 * main dispatcher.
 */
package com.pz.life.android

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun generateVideoThumbnail(
    inputPath: String,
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
    val resizedBitmap = srcBitmap.scaleDown(MediaConstants.THUMBNAIL_MAX_SIZE)
    // Identity check: the source is recycled only when scaleDown returned a different object.
    if (resizedBitmap !== srcBitmap) {
        srcBitmap.recycle()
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
