/*
 * Decodes inputPath, crops to the given region, scales to THUMBNAIL_MAX_SIZE and hands off to
 * compressAndReportThumbnail, which reports the result on the main thread.
 */
package com.pz.life.android

suspend fun generatePhotoThumbnail(
    inputPath: String,
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    callback: ResultCallback,
    outputPath: String
) {
    val bitmap = decodeBitmapFromFile(inputPath)
    if (bitmap == null) {
        reportThumbnailFailure(callback)
        return
    }

    val croppedBitmap = bitmap.crop(
        x,
        y,
        width,
        height
    )

    // Recycle only if crop returned a new bitmap, because a shared instance must stay valid.
    if (bitmap != croppedBitmap) {
        bitmap.recycle()
    }

    val scaledBitmap = croppedBitmap.scaleDown(MediaConstants.THUMBNAIL_MAX_SIZE)

    if (croppedBitmap != scaledBitmap) {
        croppedBitmap.recycle()
    }

    compressAndReportThumbnail(scaledBitmap, outputPath, callback)
}
