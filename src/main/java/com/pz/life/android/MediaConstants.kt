/*
 * Media size limits; the file limit is 100 MiB, or 104,857,600 bytes.
 */
package com.pz.life.android

object MediaConstants {

    const val VIDEO_MAX_SIZE = 720
    const val IMAGE_MAX_SIZE = 1080
    const val THUMBNAIL_MAX_SIZE = 368
    const val FILE_MAX_SIZE_IN_BYTES = 100 * 1024 * 1024
}
