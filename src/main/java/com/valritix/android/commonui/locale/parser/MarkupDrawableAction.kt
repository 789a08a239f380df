/*
 * Places a drawable over a range through CenterDrawableSpan, first sizing the drawable from the
 * stored Size.
 */
package com.valritix.android.commonui.locale.parser

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.util.Size
import com.valritix.android.commonui.locale.CenterDrawableSpan

class MarkupDrawableAction(private val drawable: Drawable, private val size: Size): MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // This changes the bounds of the caller's drawable itself; Size(24, 16) gives bounds left
        // 0, top 0, right 24, bottom 16.
        drawable.bounds = Rect().apply {
            right = size.width
            bottom = size.height
        }

        spannableString.setSpan(
            CenterDrawableSpan(drawable),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
