/*
 * Carries an upload URL string, a file key and a thumbnail URL string.
 */
package com.valritix.android.jmodel.feed.model

data class UploadLinkModel(
        val urlString: String,
        val fileKey: String,
        val thumbnailUrlString: String
)
