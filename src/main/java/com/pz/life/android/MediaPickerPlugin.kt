package com.pz.life.android

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lets the user pick a photo or a video and copies it to outputPath for Unity: a photo upright and at
 * most IMAGE_MAX_SIZE on its longer side, a video as it is up to FILE_MAX_SIZE_IN_BYTES. The callback
 * gets the path with RESULT_OK, or null with a negative code, on the main thread.
 */
@Suppress("unused")
object MediaPickerPlugin : UnityPlugin() {
    private const val RESULT_OK = 0
    private const val RESULT_ERROR = -1
    private const val RESULT_CANCELLED = -2
    private const val RESULT_FILE_TOO_LARGE = -3

    private var pickLauncher: ActivityResultLauncher<String>? = null
    private var onPicked: ((Uri?) -> Unit)? = null

    /**
     * Registers the picker while the activity is being created, as registerForActivityResult needs.
     */
    fun onCreate() {
        pickLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onPicked?.invoke(uri)
            onPicked = null
        }
    }

    /**
     * mimeType filters what the picker offers, such as all images or all videos.
     */
    fun pickMedia(mimeType: String, outputPath: String, callback: StringAndResultCallback) {
        onPicked = { uri ->
            if (uri == null) {
                callback.onStringAndResult(null, RESULT_CANCELLED)
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    val result = try {
                        copyMedia(uri, outputPath)
                        RESULT_OK
                    } catch (e: FileSizeLimitExceededException) {
                        RESULT_FILE_TOO_LARGE
                    } catch (e: IOException) {
                        logError { "Failed to copy picked media: ${e.message}" }
                        RESULT_ERROR
                    }
                    withContext(Dispatchers.Main) {
                        callback.onStringAndResult(outputPath.takeIf { result == RESULT_OK }, result)
                    }
                }
            }
        }
        pickLauncher?.launch(mimeType)
    }

    private suspend fun copyMedia(uri: Uri, outputPath: String) {
        val resolver = context.contentResolver
        if (resolver.isImage(uri)) {
            val rotation = resolver.getImageRotation(uri)
            val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot decode $uri")
            val scaled = bitmap.rotate(rotation).scaleDown(MediaConstants.IMAGE_MAX_SIZE)
            if (!scaled.compress(outputPath)) throw IOException("Cannot write $outputPath")
            return
        }
        val input = resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
        input.use {
            FileOutputStream(outputPath).use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var total = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    total += read
                    if (total > MediaConstants.FILE_MAX_SIZE_IN_BYTES) throw FileSizeLimitExceededException()
                    output.write(buffer, 0, read)
                }
            }
        }
    }
}
