/*
 * Activity result contract that opens a chooser of gallery pickers plus the camera, then turns the
 * result into a SelectImageResult pointing at a file in a cache subfolder. Gallery picks are
 * copied from the returned content stream into a timestamped .png there, and camera shots are
 * looked for at a fixed camera_selection file in the same folder. createIntent and parseResult
 * share no fields and meet only through that folder and file name, so both must name the camera
 * file the same way.
 */
package com.valritix.android.featurecommon

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import com.valritix.android.commonui.extensions.getHrString
import com.hr.models.UriImage
import life.shank.android.AppContextModule
import org.cocos2dx.lib.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class GetSelectImage : ActivityResultContract<Unit, SelectImageResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return getPickImageIntent(context)
    }

    /**
     * Makes one explicit copy of the image pick intent for each app that answers it, then appends
     * the camera intent last, so the camera is the chooser's main target and the pickers are
     * offered beside it.
     */
    private fun getPickImageIntent(context: Context): Intent {
        val intentsList = ArrayList<Intent>()
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickIntent.type = "image/*"

        val intentList = context.packageManager.queryIntentActivities(pickIntent, 0)
        for (i in intentList) {
            val intent = Intent(pickIntent)
            intent.component = ComponentName(i.activityInfo.packageName, i.activityInfo.name)
            intent.setPackage(i.activityInfo.packageName)
            intentsList.add(intent)
        }

        var photoFile: File? = null
        try {
            photoFile = createTemporalFile()
        } catch (ex: IOException) {
        }
        if (photoFile != null) {
            pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, photoFile))
        }

        intentsList.add(createTakePictureIntent(context))

        var chooserIntent: Intent? = null
        // The camera intent is always added above, so this branch always runs and chooserIntent is
        // non-null at the return.
        if (intentsList.size > 0) {
            // The last intent becomes the chooser's main target, the rest are offered as initial intents
            chooserIntent = Intent.createChooser(
                intentsList.removeAt(intentsList.size - 1),
                context.getHrString(R.string.choose_an_app)
            )
            chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsList.toTypedArray())
        }
        return chooserIntent!!
    }

    /**
     * Returned even when no camera app resolves; EXTRA_OUTPUT is set only when one does, pointing
     * at the fixed camera_selection file that parseResult later checks.
     */
    private fun createTakePictureIntent(context: Context): Intent {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(context.packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createTemporalFile("camera_selection")
            } catch (ex: IOException) {
            }
            if (photoFile != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(context, photoFile))
            }
        }
        return intent
    }

    /**
     * Prefers a content Uri from FileProvider, with the package name as authority; if that throws,
     * for example for a file outside the provider's paths, it logs and falls back to a file Uri.
     */
    private fun getFileUri(context: Context, file: File): Uri {
        val result = kotlin.runCatching {
            FileProvider.getUriForFile(context, context.packageName, file)
        }
        result.exceptionOrNull()?.printStackTrace()
        return result.getOrNull() ?: Uri.fromFile(file)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SelectImageResult {
        if (resultCode == Activity.RESULT_CANCELED) return SelectImageResult.Cancelled

        val uri = intent?.data
        // A missing data Uri is read as a camera capture: Success with the camera_selection file's
        // Uri if that file exists, otherwise Cancelled.
        if (uri == null) {
            val file = createTemporalFile("camera_selection")
            if (file.exists()) {
                return SelectImageResult.Success(
                    UriImage(
                        Uri.fromFile(file).toString()
                    )
                )
            } else return SelectImageResult.Cancelled
        } else {
            // Picked content is copied into the cache folder, so Success carries the copy's file
            // Uri, not the source Uri; a failed copy reads as Cancelled.
            val imageFile = getImagePathFromInputStreamUri(uri)
            if (imageFile != null && File(imageFile).exists()) {
                return SelectImageResult.Success(
                    UriImage(
                        Uri.fromFile(File(imageFile)).toString()
                    )
                )
            } else return SelectImageResult.Cancelled
        }
    }

    private fun getImagePathFromInputStreamUri(uri: Uri): String? {
        var inputStream: java.io.InputStream? = null
        var filePath: String? = null

        if (uri.authority != null) {
            try {
                inputStream = AppContextModule.appContext().contentResolver.openInputStream(uri)
                // A null stream makes createTemporalFileFrom return null, which leaves filePath
                // null.
                filePath = createTemporalFileFrom(inputStream)?.path
            } catch (e: FileNotFoundException) {
            } catch (e: IOException) {
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return filePath
    }

    /**
     * Copies the stream in 8 KiB chunks into a new timestamped file; a null stream returns null
     * without touching the disk, and read or write errors propagate to the caller, which catches
     * IOException.
     */
    private fun createTemporalFileFrom(inputStream: InputStream?): File? {
        var targetFile: File? = null

        if (inputStream != null) {
            var read: Int
            val buffer = ByteArray(8 * 1024)

            targetFile = createTemporalFile()
            val outputStream = FileOutputStream(targetFile)
            try {
                while (inputStream.read(buffer).also { read = it } != -1) {
                    // Only the count read is written, so a 20000-byte image goes out as 8192, 8192
                    // and 3616 bytes.
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            } finally {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        return targetFile
    }

    /**
     * Only builds the File path; nothing is created on disk but the folder. Without a name, the
     * file is the current milliseconds plus .png, whatever the real format.
     */
    private fun createTemporalFile(name: String? = null): File {
        val folder = File(
            AppContextModule.appContext().cacheDir,
            AppContextModule.appContext().getString(R.string.internal_shared_images_folder)
        )
        if (!folder.exists()) folder.mkdir()
        return File(folder, name ?: "${System.currentTimeMillis()}.png")
    }
}
