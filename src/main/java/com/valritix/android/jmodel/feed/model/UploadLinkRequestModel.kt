/*
 * Carries media size, media type and thumbnail size; @Keep keeps it under code shrinking.
 */
package com.valritix.android.jmodel.feed.model

import androidx.annotation.Keep

@Keep
data class UploadLinkRequestModel(
        val mediaSize: Int,
        val mediaType: String,
        val thumbnailSize: Int
)
