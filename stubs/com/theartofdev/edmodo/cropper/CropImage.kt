// Stand-in for the older Android Image Cropper (com.theartofdev.edmodo): its activity builder and
// result reader, handing the work on to the served cropper (com.canhub.cropper), whose activity
// picks and crops the image.
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImage as CanhubCropImage
import com.canhub.cropper.CropImageView as CanhubCropImageView

object CropImage {
    @JvmStatic
    fun activity(): ActivityBuilder = ActivityBuilder()

    /** The crop result carried by [data], or null when it carries none (the user backed out). */
    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? {
        @Suppress("DEPRECATION")
        val result = data?.getParcelableExtra<CanhubCropImage.ActivityResult>(CanhubCropImage.CROP_IMAGE_EXTRA_RESULT)
            ?: return null
        return ActivityResult(result.uriContent, result.error)
    }

    class ActivityBuilder internal constructor() {
        private val options = CropImageOptions()

        fun setGuidelines(guidelines: CropImageView.Guidelines): ActivityBuilder = apply {
            options.guidelines = CanhubCropImageView.Guidelines.valueOf(guidelines.name)
        }

        fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int): ActivityBuilder = apply {
            options.aspectRatioX = aspectRatioX
            options.aspectRatioY = aspectRatioY
            options.fixAspectRatio = true
        }

        fun setAutoZoomEnabled(autoZoomEnabled: Boolean): ActivityBuilder = apply {
            options.autoZoomEnabled = autoZoomEnabled
        }

        fun getIntent(context: Context): Intent =
            CropImageContract().createIntent(context, CropImageContractOptions(null, options))
    }

    class ActivityResult(val uri: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null
    }
}
