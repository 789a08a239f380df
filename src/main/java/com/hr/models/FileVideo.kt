/*
 * Local video backed by a file, with a thumbnail image and MIME type.
 */
package com.hr.models

import java.io.File

data class FileVideo(
    override val file: File,
    override val thumbnail: Image,
    override val mimeType: String
) : LocalVideo
