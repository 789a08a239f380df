package com.valritix.android.utils

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Images on the device: a bitmap kept for a moment in the cache, a copy in the gallery, a download. */
class DataUtils(private val context: Context) {

    /** Writes the bitmap as a PNG in the app's cache and gives its file uri. */
    fun saveTempImageToLocalStorage(bitmap: Bitmap): Uri {
        val dir = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File(dir, "image_${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Copies the image at uri into the gallery, in Pictures/folderName; false when it fails. */
    fun saveImageToExternalStorage(uri: Uri, folderName: String): Boolean = runCatching {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "${folderName}_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$folderName")
        }
        val resolver = context.contentResolver
        val target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        resolver.openInputStream(uri).use { input ->
            resolver.openOutputStream(target).use { output ->
                if (input == null || output == null) return false
                input.copyTo(output)
            }
        }
        true
    }.getOrDefault(false)

    /** Has the system download the image into Pictures under the given title. */
    fun downloadImageFromUrl(title: String, url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(title)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "$title.png")
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
