/*
 * Draws a line through the text of the given range using StrikethroughSpan.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan

class MarkupStrikethroughAction: MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // A new span instance is made on each call, so separate ranges never share one span.
        spannableString.setSpan(
            StrikethroughSpan(),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
