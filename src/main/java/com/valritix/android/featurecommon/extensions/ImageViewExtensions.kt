/*
 * Loads an Image into an ImageView through ImageLoader. The single-transformation overload gathers
 * its optional transformations into lists and forwards them to the list overload, which passes
 * everything on to ImageLoader.load in that call's own order. loadFitHeightAndRightAlign hooks the
 * resource-ready callback to position the drawable by hand.
 */
package com.valritix.android.featurecommon.extensions

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.ImageLoader.Transformation
import com.hr.models.Image

import java.util.Collections

fun ImageView.load(
        image: Image?,
        transformation: Transformation? = null,
        thumbnail: Image? = null,
        thumbnailTransformation: Transformation? = null,
        error: Drawable? = null,
        onResourceReady: ((Drawable) -> Unit)? = null,
        circleCrop: Boolean = false) {
    // Both lists start empty, so a missing transformation is forwarded as an empty list, never as
    // null.
    val thumbnailTransformations = mutableListOf<Transformation>()
    val transformations = mutableListOf<Transformation>()
    transformation?.let {
        transformations.add(it)
    }
    thumbnailTransformation?.let {
        thumbnailTransformations.add(it)
    }
    // CircleCrop is appended after any caller-supplied transformation in the list.
    if (circleCrop) {
        transformations.add(Transformation.CircleCrop)
    }
    // Named order differs from this function's parameters. Caching stays on, and transformations
    // is passed last to match the list overload's signature.
    load(image, thumbnail, thumbnailTransformations, error, onResourceReady, false, transformations)
}

fun ImageView.load(
        image: Image?,
        thumbnail: Image? = null,
        thumbnailTransformations: List<Transformation> = Collections.emptyList(),
        error: Drawable? = null,
        onResourceReady: ((Drawable) -> Unit)? = null,
        skipCache: Boolean = false,
        transformations: List<Transformation> = Collections.emptyList(),
        options: DrawableTransitionOptions? = null)
        = ImageLoader.load(this, image, transformations, thumbnail, thumbnailTransformations, error, onResourceReady, skipCache, options)

// Scales the drawable to the view's height and aligns it to the right edge.
fun ImageView.loadFitHeightAndRightAlign(
        image: Image) {
    // The null arguments only fit the single-transformation overload, because the list overload's
    // thumbnailTransformations is non-null, so this call resolves there.
    load(
        image,
        null,
        null,
        null,
        null,
        {
            val matrix = Matrix()
            // Example: a view 300 tall and 500 wide with a 100×150 drawable gives scale 2 and
            // width 200. Translating by 300 puts the drawable's right edge on the view's right
            // edge. An unmeasured view has measuredHeight 0, which gives a scale of 0.
            val scale = measuredHeight.toFloat() / it.intrinsicHeight
            val width = it.intrinsicWidth * scale
            matrix.postScale(scale, scale)
            matrix.postTranslate(measuredWidth - width, 0f)
            // ImageView applies this matrix only when its scale type is MATRIX.
            imageMatrix = matrix
        })
}
