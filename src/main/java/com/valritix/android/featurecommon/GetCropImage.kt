/*
 * Activity result contract that opens the crop screen with guidelines shown, a fixed 1:1 aspect
 * ratio and auto zoom off. It maps the returned intent to a success with the image URI, a failure
 * with the error, or a cancellation.
 */
package com.valritix.android.featurecommon

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.hr.models.UriImage
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

class GetCropImage : ActivityResultContract<Unit, CropImageResult>() {
    override fun createIntent(context: Context, input: Unit?): Intent {
        return CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.ON)
            .setAspectRatio(1, 1)
            .setAutoZoomEnabled(false)
            .getIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CropImageResult {
        val cropResult = CropImage.getActivityResult(intent)
        return when {
            // resultCode is ignored. A missing result, or an unsuccessful one with no error,
            // counts as Cancelled.
            cropResult == null || !cropResult.isSuccessful -> {
                cropResult?.error?.let { error ->
                    CropImageResult.Failure(error)
                } ?: CropImageResult.Cancelled
            }

            else -> CropImageResult.Success(UriImage(cropResult.uri.toString()))
        }
    }
}
