package com.pz.life.android

/**
 * Decodes the file, shrinks it with limit 368, then compresses to outputPath; the callback gets 0
 * on success, -1 on failure.
 */
suspend fun generatePhotoThumbnail(
    inputPath: String,
    callback: ResultCallback,
    outputPath: String
) {
    // Decode bitmap from file
    val bitmap = decodeBitmapFromFile(inputPath)
    if (bitmap == null) {
        reportThumbnailFailure(callback)
        return
    }

    // Scale down the bitmap
    val scaledBitmap = bitmap.scaleDown(MediaConstants.THUMBNAIL_MAX_SIZE)

    // Recycle the original bitmap if it was scaled down
    if (bitmap != scaledBitmap) {
        // Recycle only when scaleDown returned a new bitmap; the same instance is still needed for
        // compression.
        bitmap.recycle()
    }

    // Compress and save the thumbnail, reporting the result on the main thread
    compressAndReportThumbnail(scaledBitmap, outputPath, callback)
}
