/*
 * Represents an image selection's outcome: a chosen UriImage, or Cancelled when nothing was
 * picked.
 */
package com.valritix.android.featurecommon

import com.hr.models.UriImage

import java.io.Serializable

sealed class SelectImageResult : Serializable {
    data class Success(val image: UriImage) : SelectImageResult()
    object Cancelled : SelectImageResult()
}
