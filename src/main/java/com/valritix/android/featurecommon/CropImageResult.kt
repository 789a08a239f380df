/*
 * Crop outcome: success with the image, failure with its error, or cancelled; Serializable so it
 * can travel in a Bundle.
 */
package com.valritix.android.featurecommon

import com.hr.models.UriImage
import java.io.Serializable

sealed class CropImageResult : Serializable {
    data class Success(val image: UriImage) : CropImageResult()
    data class Failure(private val error: Throwable) : CropImageResult()
    object Cancelled : CropImageResult()
}
