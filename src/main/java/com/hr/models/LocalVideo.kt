/*
 * Contract for a video file with its MIME type and thumbnail image.
 */
package com.hr.models

import java.io.File
import java.io.Serializable

interface LocalVideo: Serializable {
    val file: File
    val mimeType: String
    val thumbnail: Image
}
