/*
 * Compresses the scaled thumbnail to outputPath on the main thread, then recycles it and reports
 * 0, or reports -1 via reportThumbnailFailure.
 */
package com.pz.life.android

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun compressAndReportThumbnail(
    scaledBitmap: Bitmap,
    outputPath: String,
    callback: ResultCallback
){
    withContext(Dispatchers.Main) {
        // Compress and save the thumbnail
        if (scaledBitmap.compress(outputPath)) {
            // Recycled only after a successful compress, so callers must not touch it afterwards.
            scaledBitmap.recycle()
            // Report success
            callback.onResult(0)
        } else {
            // Report failure
            reportThumbnailFailure(callback)
        }
    }
}
