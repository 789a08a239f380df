/*
 * Sets, scales, tints and clears the start compound drawable of a TextView, loading it from a
 * resource or, through Glide, from a URL. Fits maxLines to the measured height and applies or
 * removes a multi-color gradient shader on the text paint. Text colors come from theme attributes,
 * with transparent replaced by colorOnBackground. Helpers that read measuredHeight only give
 * useful results after layout.
 */
package com.valritix.android.commonui.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valritix.android.commonui.R

fun TextView.setDrawableStart(context: Context, @DrawableRes resId: Int?) {
    if (resId == null) {
        // Passing null removes every compound drawable, not just the start one.
        setCompoundDrawables(null, null, null, null)
    } else {
        // The !! throws if the resource does not resolve to a drawable.
        val drawable = ContextCompat.getDrawable(context, resId)!!
        // setCompoundDrawables draws with the drawable's own bounds, so without them the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        setCompoundDrawables(drawable, null, null, null)
    }
}

fun TextView.setDrawableStart(
    context: Context,
    @DrawableRes resId: Int?,
    @Px width: Int,
    @Px height: Int
) {
    if (resId == null) {
        setCompoundDrawables(null, null, null, null)
    } else {
        // The drawable is turned into a bitmap and then scaled to exactly width by height with
        // filtering. This also lets vector resources be resized.
        val bitmap = ContextCompat.getDrawable(context, resId)!!.toBitmap()
        val drawable = BitmapDrawable(
            context.resources,
            Bitmap.createScaledBitmap(
                bitmap,
                width,
                height,
                true
            )
        )
        // The bounds match the scaled bitmap, so it is drawn at 1:1.
        drawable.setBounds(0, 0, width, height)
        setCompoundDrawables(drawable, null, null, null)
    }
}

fun TextView.clearDrawables() {
    setCompoundDrawables(null, null, null, null)
}

fun TextView.loadStartDrawableFromUrl(context: Context, url: String, @Px width: Int, @Px height: Int) {
    Glide.with(context)
        .asBitmap()
        .load(url)
        .into(object : SimpleTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val drawable = BitmapDrawable(context.resources, resource)
                // Here the intrinsic-bounds call sets the bounds, unlike the resource versions
                // above.
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
        })
}

/**
 * Has to be called after the TextView is measured.
 */
fun TextView.makeMaxLinesFitHeightWhenViewIsMeasured() {
    // From API 28 on, the height comes from the first line's real bounds; before that, the
    // lineHeight property is used.
    val lineHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val bounds = Rect()
        getLineBounds(0, bounds)
        bounds.bottom - bounds.top
    } else {
        this.lineHeight
    }
    // Integer division truncates. For example, measuredHeight 200 with 10 padding at top and
    // bottom and a 45 line height gives 180 / 45, which is 4 lines.
    maxLines = (measuredHeight - paddingTop - paddingBottom) / lineHeight
}

fun Context.getTextColorWithFallbackForTransparent(@ColorInt textColor: Int): Int {
    return if (textColor != Color.TRANSPARENT) {
        textColor
    } else {
        // Fully transparent text is unreadable, so the theme's colorOnBackground is used instead.
        getThemeColor(R.attr.colorOnBackground)
    }
}

fun TextView.setTextColorWithFallbackForTransparent(@ColorInt textColor: Int) {
    setTextColor(context.getTextColorWithFallbackForTransparent(textColor))
}

fun TextView.setTextColorFromTheme(@AttrRes attrColorRes: Int) {
    setTextColor(context.getThemeColor(attrColorRes))
}

fun TextView.setTextViewDrawableColor(@ColorInt color: Int) {
    // compoundDrawables always holds four slots (left, top, right, bottom), and empty slots are
    // null.
    for (drawable in compoundDrawables) {
        if (drawable != null) {
            // SRC_IN keeps the drawable's alpha shape and replaces its colors with the given
            // color.
            drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }
}

fun TextView.isEllipsized(): Boolean {
    // This is only true if more lines were laid out than maxLines allows, so it depends on the
    // current maxLines value.
    return lineCount > maxLines
}

fun TextView.setMaxLinesToEllipsize() {
    // Same calculation as makeMaxLinesFitHeightWhenViewIsMeasured, but it always uses the
    // lineHeight property with no API 28 branch.
    maxLines = (measuredHeight - paddingTop - paddingBottom) / lineHeight
}

fun TextView.setMythicalGradient() {
    val gradientColors = intArrayOf(
        Color.parseColor("#FFF1B9"),
        Color.parseColor("#CFFFB3"),
        Color.parseColor("#A2E5FF"),
        Color.parseColor("#BEB9FF"),
        Color.parseColor("#FFBEF1")
    )
    // The gradient runs diagonally from the top-left corner to the text's measured width and the
    // view's measured height. If the text or view size changes, the method must be called again.
    val textWidth = paint.measureText(text.toString())
    paint.shader = LinearGradient(
        0f,
        0f,
        textWidth,
        measuredHeight.toFloat(),
        gradientColors,
        null,
        Shader.TileMode.CLAMP
    )
}

fun TextView.clearMythicalGradient() {
    // Removing the shader restores normal color drawing, because the paint is shared with the
    // TextView.
    paint.shader = null
}
