/*
 * Loads images from content URIs through the app's ContentResolver and prepares them by
 * center-cropping to a square, shrinking so neither side exceeds a limit, or encoding them as WEBP
 * bytes. The Uri overload of cropCenterInSquare chains loading and cropping, while the other
 * methods take a Bitmap and return a new bitmap, the same one, or bytes.
 */
package com.valritix.android.commonui.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import java.io.ByteArrayOutputStream

import kotlin.math.round as rint

class BitmapUtils(appContext: Context) {
    /**
     * Taken once from the given context; the class holds no other state.
     */
    private val contentResolver: ContentResolver = appContext.contentResolver

    fun createBitmap(imageUri: Uri): Bitmap {
        return MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
    }

    fun compressBitmap(bitmap: Bitmap, quality: Int): ByteArray {
        val bao = ByteArrayOutputStream()
        // quality goes straight to Bitmap.compress, which expects 0 to 100, and the whole encoded
        // image is buffered in memory.
        bitmap.compress(Bitmap.CompressFormat.WEBP, quality, bao)
        return bao.toByteArray()
    }

    fun scaleDownBitmap(image: Bitmap, size: Int): Bitmap {
        // Ratio that fits the longer side to size, e.g. 2000x1000 with size 500 gives min(0.25,
        // 0.5) = 0.25, so 500x250.
        val maxDimension = Math.min(size.toFloat() / image.width, size.toFloat() / image.height)
        // A ratio of 1 or more means the image already fits, so the same instance is returned and
        // images are never enlarged.
        if (maxDimension < 1) {
            // filter is false, so pixels are sampled without smoothing.
            return Bitmap.createScaledBitmap(image,
                    rint((image.width * maxDimension)).toInt(),
                    rint((image.height * maxDimension)).toInt(),
                    false
            )
        }
        return image
    }

    fun cropCenterInSquare(imageUri: Uri) = cropCenterInSquare(createBitmap(imageUri))

    fun cropCenterInSquare(srcBmp: Bitmap): Bitmap {
        // Side of the square is the shorter edge, so landscape images fit as well
        val size = Math.min(srcBmp.width, srcBmp.height)
        // Offsets center the square, e.g. 1200x800 gives size 800 at x 600-400=200, y 0.
        return Bitmap.createBitmap(
                srcBmp,
                srcBmp.width / 2 - size / 2,
                srcBmp.height / 2 - size / 2,
                size,
                size
        )
    }
}
