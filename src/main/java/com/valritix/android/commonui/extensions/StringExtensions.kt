/*
 * Prefixes the string with an inline drawable by laying an image span over the first of two
 * leading spaces, so the second space becomes a gap before the text.
 */
package com.valritix.android.commonui.extensions

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

fun String.appendDrawableAtStart(drawable: Drawable, sizeDp: Int): Spannable {
    val spannable = SpannableStringBuilder("  ")
    spannable.append(this)

    // sizeDp is used as pixel bounds as given; no density conversion happens here.
    drawable.setBounds(0, 0, sizeDp, sizeDp)
    spannable.setSpan(
            ImageSpan(drawable),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return SpannableString.valueOf(spannable)
}
