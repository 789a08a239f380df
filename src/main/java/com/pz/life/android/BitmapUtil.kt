/*
 * Helpers for loading, orienting, cropping, scaling and saving images: they read EXIF rotation and
 * MIME type through a ContentResolver, transform a Bitmap, and write it as WEBP at quality 90. The
 * suspend functions move file work onto Dispatchers.IO. crop recycles its receiver when it returns
 * a new bitmap, so callers must switch to the returned one.
 */
package com.pz.life.android

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri

import androidx.exifinterface.media.ExifInterface

import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

@Throws(IOException::class)
fun ContentResolver.getImageRotation(imageUri: Uri): Int {
  // A provider that yields no stream gives 0; errors from opening the stream or reading EXIF
  // propagate as IOException.
  val inputStream = openInputStream(imageUri) ?: return 0
  val orientation = inputStream.use {
    val ei = ExifInterface(it)
    ei.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )
  }

  // Only the three pure rotations map to degrees; flipped, transposed or missing tags all give 0.
  return when (orientation) {
    ExifInterface.ORIENTATION_ROTATE_90 -> 90
    ExifInterface.ORIENTATION_ROTATE_180 -> 180
    ExifInterface.ORIENTATION_ROTATE_270 -> 270
    else -> 0
  }
}

fun ContentResolver.isImage(imageUri: Uri): Boolean {
  val mimeType = getType(imageUri) ?: return false

  // GIFs are excluded by suffix, so image/gif returns false while image/png returns true.
  return mimeType.startsWith("image/") && !mimeType.endsWith("gif")
}

/**
 * Returns false only when the output file can't be opened; the stream is closed in finally either
 * way.
 */
suspend fun Bitmap.compress(filePath: String): Boolean = withContext(Dispatchers.IO) {
  var out: FileOutputStream? = null
  try {
    out = FileOutputStream(filePath)
    compress(Bitmap.CompressFormat.WEBP, IMAGE_COMPRESSION_QUALITY, out)
    return@withContext true
  } catch (e: FileNotFoundException) {
    logError { "Bitmap compression failed: ${e.message}" }
    return@withContext false
  } finally {
    out?.close()
  }
}

fun Rect.isValid() = width() > 0 && height() > 0

fun Bitmap.crop(left: Int, top: Int, width: Int, height: Int): Bitmap {
  val imageRegion = Rect(left, top, left + width, top + height)
  val contentRegion = Rect(0, 0, getWidth(), getHeight())

  // Example: on a 100x80 bitmap, crop(10, 10, 50, 40) makes Rect(10, 10, 60, 50), which is inside
  // and smaller, so a copy is made; crop(0, 0, 100, 80) equals the full region and returns this
  // unchanged.
  if (contentRegion != imageRegion && contentRegion.contains(imageRegion) &&
      imageRegion.isValid()
  ) {
    val croppedBitmap = Bitmap.createBitmap(this, left, top, width, height)

    // Recycling the source makes the receiver unusable afterwards, so it is skipped when
    // createBitmap hands back the same object.
    if (croppedBitmap != this) {
      recycle()
    }

    return croppedBitmap
  }

  return this
}

/**
 * Rotates bitmap by specified degrees. Returns new bitmap if rotation was successful. Returns same
 * bitmap if rotation was not required.
 */
fun Bitmap.rotate(degree: Int): Bitmap {
  val matrix = Matrix()
  matrix.postRotate(degree.toFloat())

  // Unlike crop, the source isn't recycled; a 200x100 bitmap turned 90 degrees comes back 100x200.
  return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

suspend fun decodeBitmapFromFile(filePath: String): Bitmap? =
  withContext(Dispatchers.IO) {
    BitmapFactory.decodeFile(filePath)
  }

/**
 * Scales down bitmap to the size where the largest side is at most [maxDimension]. If the largest
 * side is smaller then [maxDimension] original bitmap is returned.
 */
fun Bitmap.scaleDown(maxDimension: Int): Bitmap {
  // Example: 4000x3000 with maxDimension 1000 gives min(0.25, 0.333) = 0.25, so the result is
  // 1000x750.
  val scaleFactor = minOf(
      maxDimension.toFloat() / width,
      maxDimension.toFloat() / height
  )

  return if (scaleFactor < 1) {
    Bitmap.createScaledBitmap(
        this,
        (scaleFactor * width).roundToInt(),
        (scaleFactor * height).roundToInt(),
        true
    )
  } else {
    this
  }
}

private const val IMAGE_COMPRESSION_QUALITY = 90
