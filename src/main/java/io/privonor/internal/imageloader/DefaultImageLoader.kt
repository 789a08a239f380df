/*
 * Loads images by wrapping each request in an ImageDownloadTask run through exec.io, with a bitmap
 * cache shared by every loader instance.
 */
package io.privonor.internal.imageloader

import callbacks.Callback
import android.graphics.Bitmap
import io.privonor.executor.JoExecutorScope
import io.privonor.foundation.BitmapMemoryCache
import io.privonor.foundation.ImageDownloadTask

internal class DefaultImageLoader(val exec: JoExecutorScope) : PrivonorImageLoader {

    companion object {
        val memoryCache = BitmapMemoryCache()
        private const val CACHE_SIZE = 10 * 1024 * 1024
    }

    override fun loadImage(
        imageURL: String,
        width: Int?,
        height: Int?,
        onSuccess: Callback<Bitmap, Unit>,
        onError: Callback<Exception, Unit>
    ) {
        exec.io(
            ImageDownloadTask(
                this,
                imageURL,
                width,
                height,
                onError,
                onSuccess
            )
        )
    }

    /**
     * Size is appended only when both are given: an image at 200×100 is keyed url-200-100, while a
     * missing width or height keys by the URL alone.
     */
    fun getCacheKey(imageURL: String, width: Int?, height: Int?): String {
        val base = imageURL

        return if (width != null && height != null) {
            "$base-$width-$height"
        } else {
            base
        }
    }
}
