/*
 * Colors the text of the given range with the stored ARGB color int.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * The annotation marks the value as a packed color, not a color resource id.
 */
class MarkupTextColorAction(@ColorInt private val color: Int): MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        spannableString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
