package com.valritix.android.jmodel.media.model

import android.graphics.Bitmap
import com.hr.models.Image

/**
 * An image already decoded in memory, such as a video's thumbnail.
 */
data class BitmapImage(val bitmap: Bitmap) : Image
