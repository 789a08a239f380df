/*
 * Turns a cropper library result into the app's CropImageResult: Success needs a content URI,
 * otherwise an error gives Failure, else Cancelled.
 */
package com.valritix.android.featurecommon

import com.canhub.cropper.CropImageView
import com.hr.models.UriImage

fun CropImageView.CropResult.toCropImageResult(): CropImageResult {
    return if (isSuccessful && uriContent != null) {
        CropImageResult.Success(UriImage(uriContent.toString()))
    } else {
        error?.let {
            CropImageResult.Failure(it)
        } ?: CropImageResult.Cancelled
    }
}
