/*
 * Applies a CenterBitmapSpan built from the stored context and bitmap to the given range.
 */
package com.valritix.android.commonui.locale.parser

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.Spanned
import com.valritix.android.commonui.locale.CenterBitmapSpan

class MarkupBitmapAction(private val context: Context, private val bitmap: Bitmap): MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // A new span is made on each call, so applying the action twice gives two separate spans.
        spannableString.setSpan(
            CenterBitmapSpan(
                context,
                bitmap
            ),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
