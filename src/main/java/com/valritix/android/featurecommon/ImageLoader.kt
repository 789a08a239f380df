package com.valritix.android.featurecommon

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.jmodel.media.model.BitmapImage
import com.hr.models.BridgeImage
import com.hr.models.Image
import com.hr.models.ResourceImage
import com.hr.models.UriImage
import com.hr.models.UrlImage

object ImageLoader {

    /**
     * App-level transformations, mapped to Glide transformations in applyTransformation.
     */
    sealed class Transformation {
        object CenterCrop : Transformation()
        object CircleCrop : Transformation()
        object CenterInside : Transformation()
        object FitCenter : Transformation()
        data class RoundedCorners(val radiusPx: Int) : Transformation()
    }

    fun load(
        imageView: ImageView,
        image: Image?,
        transformations: List<Transformation>,
        thumbnailImage: Image?,
        thumbnailTransformations: List<Transformation>,
        imagePlaceholder: Drawable?,
        onLoaded: ((Drawable) -> Unit)?,
        skipDiskCache: Boolean,
        transitionOptions: DrawableTransitionOptions?
    ) {
        val activity = imageView.activity
        // Skips loading when the view has no activity or the activity is destroyed, because
        // Glide.with fails for destroyed activities.
        if (activity?.isDestroyed != false) return

        var request = Glide.with(imageView)
            .load(unwrapToGlideModel(image))
            .setupCacheStrategy(image, skipDiskCache)
            .applyTransformation(transformations)
            .applyTransition(transitionOptions)
            .loadThumbnail(imageView, thumbnailImage, thumbnailTransformations, skipDiskCache)
            .loadPlaceholder(imagePlaceholder)

        if (onLoaded != null) {
            request = request.listener(
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (resource != null) onLoaded.invoke(resource)
                        // Returning false lets Glide still set the drawable on the target itself.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide handle the failure and show any error
                        // drawable.
                        return false
                    }
                }
            )
        }

        request.into(imageView)
    }

    /**
     * Reduces each Image type to a model Glide already knows. BridgeImage is passed through
     * unchanged for the registered loader. Unknown or null images give a null model, which shows
     * the placeholder or error state.
     */
    private fun unwrapToGlideModel(image: Image?): Any? {
        return when (image) {
            is UrlImage -> image.url
            is UriImage -> image.uri
            is BitmapImage -> image.bitmap
            is ResourceImage -> image.resId
            is BridgeImage -> image
            else -> null
        }
    }

    private fun <T : Drawable> RequestBuilder<T>.setupCacheStrategy(
        image: Image?,
        skipDiskCache: Boolean
    ): RequestBuilder<T> {
        // skipDiskCache wins over the image type.
        return when {
            skipDiskCache -> diskCacheStrategy(DiskCacheStrategy.NONE)
            // BridgeImage caches only the decoded and transformed resource, never the source data.
            image is BridgeImage -> diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            else -> diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        }
    }

    /**
     * Transformations apply in list order, so CenterCrop then RoundedCorners rounds the corners of
     * the cropped image.
     */
    private fun <T : Drawable> RequestBuilder<T>.applyTransformation(transformations: List<Transformation>): RequestBuilder<T> {
        return transform(
            *transformations.map {
                when (it) {
                    Transformation.CenterCrop -> CenterCrop()
                    Transformation.CircleCrop -> CircleCrop()
                    Transformation.CenterInside -> CenterInside()
                    Transformation.FitCenter -> FitCenter()
                    is Transformation.RoundedCorners -> RoundedCorners(it.radiusPx)
                }
            }.toTypedArray()
        )
    }

    /**
     * The thumbnail request gets its own cache strategy and transformations, but no placeholder or
     * transition.
     */
    private fun RequestBuilder<Drawable>.loadThumbnail(
        view: ImageView,
        thumbnailImage: Image?,
        thumbnailTransformations: List<Transformation>,
        skipDiskCache: Boolean
    ): RequestBuilder<Drawable> {
        if (thumbnailImage != null) {
            val thumbnailRequest = Glide.with(view)
                .load(unwrapToGlideModel(thumbnailImage))
                .setupCacheStrategy(thumbnailImage, skipDiskCache)
                .applyTransformation(thumbnailTransformations)

            return this.thumbnail(thumbnailRequest)
        }
        return this
    }

    private fun <T : Drawable> RequestBuilder<T>.loadPlaceholder(imagePlaceholder: Drawable?): RequestBuilder<T> {
        if (imagePlaceholder != null) {
            return placeholder(imagePlaceholder)
        }
        return this
    }

    private fun <T : Drawable> RequestBuilder<T>.applyTransition(transitionOptions: DrawableTransitionOptions?): RequestBuilder<T> {
        if (transitionOptions != null) {
            return transition(transitionOptions)
        }
        return this
    }
}
