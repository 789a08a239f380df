/*
 * Saves a bitmap or an existing file into the device's shared media collections through MediaStore
 * and reports an integer result to a callback. Each public method launches a coroutine on the IO
 * dispatcher in lifecycleScope and inserts a row marked pending under a Highrise subfolder chosen
 * by MIME type. It then writes the bytes through the content resolver and clears the pending flag.
 * getGalleryPath supplies the relative folder for both methods, and results are switched to the
 * main dispatcher before the callback runs.
 */
package com.pz.life.android

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MediaStorePlugin : UnityPlugin() {
    private const val DIRECTORY_NAME = "Highrise"
    /**
     * Codes passed to callback.onResult: 0 means the item was written and published, -1 means a
     * step failed.
     */
    private const val RESULT_OK = 0
    private const val RESULT_ERROR = -1

    /**
     * Picks the standard folder by MIME prefix and appends the Highrise name, so "video/mp4" gives
     * "Movies/Highrise", "image/png" gives "Pictures/Highrise", and "audio/mpeg" falls through to
     * "Download/Highrise".
     */
    private fun getGalleryPath(mimeType: String): String {
        val baseDir = if (mimeType.startsWith("image/")) Environment.DIRECTORY_PICTURES
        else if (mimeType.startsWith("video/")) Environment.DIRECTORY_MOVIES
        else Environment.DIRECTORY_DOWNLOADS
        val dir = File(baseDir, DIRECTORY_NAME)
        dir.mkdirs()
        return dir.path
    }

    fun saveImageToGallery(bitmap: Bitmap, title: String, description: String, callback: ResultCallback) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val relativeLocation = getGalleryPath("image/png")
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, title)
                    put(MediaStore.Images.ImageColumns.DESCRIPTION, description)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                    // A pending row stays hidden from other apps while its bytes are written; it
                    // is published only after compression succeeds.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }

                val resolver = context.contentResolver
                // insert returns null when the row cannot be created, and no stream can be opened
                // without a URI.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                if (uri == null) {
                    withContext(Dispatchers.Main) {
                        callback.onResult(RESULT_ERROR)
                    }
                    return@launch
                }

                val outputStream: OutputStream? = resolver.openOutputStream(uri)
                if (outputStream == null) {
                    withContext(Dispatchers.Main) {
                        callback.onResult(RESULT_ERROR)
                    }
                    return@launch
                }

                // use closes the stream even if compress throws; PNG is lossless, so the quality
                // value 100 has no effect.
                outputStream.use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }

                // The values are cleared first so that the update changes only IS_PENDING and does
                // not rewrite the name, description or path.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)

                withContext(Dispatchers.Main) {
                    callback.onResult(RESULT_OK)
                }
            } catch (e: Exception) {
                logError { "Error saving image to gallery: ${e.message}" }
                withContext(Dispatchers.Main) {
                    callback.onResult(RESULT_ERROR)
                }
            }
        }
    }

    /**
     * The display name is the last path segment, so "/cache/out/clip.mp4" becomes "clip.mp4", and
     * "video/mp4" files go to Movies/Highrise in the video collection.
     */
    fun saveMediaToGallery(inputPath: String, mimeType: String, callback: ResultCallback) {
        lifecycleScope.launch(Dispatchers.IO) {
            val uri = Uri.fromFile(File(inputPath))
            if (uri == null) {
                withContext(Dispatchers.Main) {
                    callback.onResult(RESULT_ERROR)
                }
                return@launch
            }

            val displayName = inputPath.substringAfterLast('/')
            val relativeLocation = getGalleryPath(mimeType)
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            // "video/" types go to the video collection and "image/" types to the image collection;
            // every other type, audio included, is inserted into Downloads.
            val collection = if (mimeType.startsWith("video/"))
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else if (mimeType.startsWith("image/"))
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else
                MediaStore.Downloads.EXTERNAL_CONTENT_URI
            // The new destination row starts pending, so a failure before the final update leaves
            // it unpublished.
            val dstUri = resolver.insert(collection, contentValues)
            if (dstUri == null) {
                withContext(Dispatchers.Main) {
                    callback.onResult(RESULT_ERROR)
                }
                return@launch
            }

            // The source is read through the resolver from a file URI built from inputPath.
            val inputStream: InputStream? = resolver.openInputStream(uri)
            if (inputStream == null) {
                withContext(Dispatchers.Main) {
                    callback.onResult(RESULT_ERROR)
                }
                return@launch
            }

            val outputStream: OutputStream? = resolver.openOutputStream(dstUri)
            if (outputStream == null) {
                withContext(Dispatchers.Main) {
                    callback.onResult(RESULT_ERROR)
                }
                return@launch
            }

            // An I/O failure while copying removes the pending entry and reports RESULT_ERROR.
            try {
                // The nested use blocks close both streams whether or not copyTo finishes.
                inputStream.use { input -> outputStream.use { output -> input.copyTo(output) } }
            } catch (e: Exception) {
                logError { "Error saving media to gallery: ${e.message}" }
                resolver.delete(dstUri, null, null)
                withContext(Dispatchers.Main) {
                    callback.onResult(RESULT_ERROR)
                }
                return@launch
            }

            // This mirrors the bitmap path: only IS_PENDING is sent, and setting it to 0 publishes
            // the copied file.
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(dstUri, contentValues, null, null)

            withContext(Dispatchers.Main) {
                callback.onResult(RESULT_OK)
            }
        }
    }
}
