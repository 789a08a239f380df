package com.hr.models

/**
 * Route carrying the image to be cropped, referenced as a UriImage.
 */
data class CropImageRoute(
    val image: UriImage
) : AppRoute()
