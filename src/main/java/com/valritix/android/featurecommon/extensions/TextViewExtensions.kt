/*
 * Appends a small image after a TextView's current text by adding two spaces, putting an ImageSpan
 * over the last one and then replacing the view's text. A resource ID of 0 means there is nothing
 * to show, and the text is left unchanged.
 */
package com.valritix.android.featurecommon.extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.hr.models.Badge

/**
 * Badge.None maps to 0 and returns early. Any other badge is drawn as a square the size of the
 * view's text and aligned to the baseline.
 */
fun TextView.appendUserBadge(badge: Badge) {
    val imageRes = badge.getImageRes()
    if (imageRes == 0) {
        return
    }
    val currentText = SpannableStringBuilder(text)
    currentText.append("  ")
    val drawable = context.resources.getDrawable(imageRes)
    drawable.setBounds(0, 0, textSize.toInt(), textSize.toInt())
    // The span covers only the second appended space, so the first space stays a visible gap
    // between the text and the image.
    currentText.setSpan(ImageSpan(drawable, android.text.style.DynamicDrawableSpan.ALIGN_BASELINE), currentText.length - 1, currentText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = SpannableString.valueOf(currentText)
}

fun TextView.appendDrawable(@DrawableRes drawableId: Int) {
    if (drawableId == 0) {
        return
    }
    val currentText = SpannableStringBuilder(text)
    currentText.append("  ")
    val drawable = context.resources.getDrawable(drawableId)
    // Unlike appendUserBadge, the drawable keeps its intrinsic width and height and is centered
    // vertically, not placed on the baseline.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    currentText.setSpan(ImageSpan(drawable, android.text.style.DynamicDrawableSpan.ALIGN_CENTER), currentText.length - 1, currentText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = SpannableString.valueOf(currentText)
}
