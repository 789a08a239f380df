/*
 * Sets an absolute text size on the given range.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

class MarkupTextSizeAction(private val textSize: Int): MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // This constructor of AbsoluteSizeSpan takes pixels, so 32 means 32 px, not 32 sp.
        spannableString.setSpan(AbsoluteSizeSpan(textSize), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
