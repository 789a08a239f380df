/*
 * Loads images from a URL into an ImageView with Glide and sets image or background tints. Each
 * loader asks for a bitmap, applies one scaling mode, caches in all disk caches at high priority
 * and shows a cyan drawable on failure. It then hands the bitmap to setImageBitmap through an
 * overridden target. Tint helpers wrap a single color in a ColorStateList, so every view state
 * gets the same color.
 */
package com.valritix.android.commonui.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget

fun ImageView.loadFromUrlCenterInside(
    url: String,
) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .centerInside()
        .error(ColorDrawable(Color.CYAN))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(object : BitmapImageViewTarget(this) {
            // Overridden so the loaded bitmap goes straight to setImageBitmap.
            override fun setResource(resource: Bitmap?) {
                setImageBitmap(resource)
            }
        })
}

/**
 * Glide is bound to the given context here rather than to the view, so the request follows that
 * context's lifecycle.
 */
fun ImageView.loadFromUrlRoundedCorners(
    context: Context,
    url: String,
    cornerRadiusPx: Int
) {
    // Cropping runs first and rounding second, so the corners are cut on the cropped bitmap. With
    // cornerRadiusPx 16, each corner becomes a 16 px arc.
    val requestOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(cornerRadiusPx))
    Glide.with(context)
        .asBitmap()
        .load(url)
        .apply(requestOptions)
        .error(ColorDrawable(Color.CYAN))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(object : BitmapImageViewTarget(this) {
            override fun setResource(resource: Bitmap?) {
                setImageBitmap(resource)
            }
        })
}

fun ImageView.loadFromUrlCenterCrop(
    url: String,
) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .centerCrop()
        .error(ColorDrawable(Color.CYAN))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(object : BitmapImageViewTarget(this) {
            override fun setResource(resource: Bitmap?) {
                setImageBitmap(resource)
            }
        })
}

fun ImageView.loadFromUrlFitCenter(
    url: String,
) {
    Glide.with(this)
        .asBitmap()
        .load(url)
        .fitCenter()
        .error(ColorDrawable(Color.CYAN))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .into(object : BitmapImageViewTarget(this) {
            override fun setResource(resource: Bitmap?) {
                setImageBitmap(resource)
            }
        })
}

fun ImageView.setImageTint(@ColorRes colorId: Int) {
    // colorId is a color resource, resolved once to a fixed color.
    imageTintList = ColorStateList.valueOf(resources.getColor(colorId))
}

fun ImageView.setImageTintFromTheme(@AttrRes colorId: Int) {
    imageTintList =
        ColorStateList.valueOf(getThemeColor(colorId))
}

fun ImageView.clearImageTint() {
    // Null removes the tint, so the drawable shows in its own colors.
    imageTintList = null
}

fun ImageView.setBackgroundTintFromTheme(@AttrRes colorId: Int) {
    backgroundTintList =
        ColorStateList.valueOf(getThemeColor(colorId))
}

/**
 * Takes a color int, not a resource id, unlike setImageTint.
 */
fun ImageView.setBackgroundTint(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}
