/*
 * Applies any font resource to a range as a CustomTypefaceSpan, like the bold action but with the
 * font chosen by the caller.
 */
package com.valritix.android.commonui.locale.parser

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import com.valritix.android.commonui.typeface.CustomTypefaceSpan

class MarkupTypefaceAction(
    @FontRes private val fontResource: Int,
    private val context: Context
) : MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // The font is loaded through ResourcesCompat on every call, so a reused action reloads it
        // each time it is applied.
        spannableString.setSpan(
            CustomTypefaceSpan(
                ResourcesCompat.getFont(
                    context,
                    fontResource
                )
            ),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
