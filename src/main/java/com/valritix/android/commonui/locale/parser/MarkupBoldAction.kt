/*
 * Applies the museo_sans_bold font resource as a CustomTypefaceSpan over the given range, loading
 * the font through ResourcesCompat.
 */
package com.valritix.android.commonui.locale.parser

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import com.valritix.android.commonui.R
import com.valritix.android.commonui.typeface.CustomTypefaceSpan

class MarkupBoldAction(private val context: Context) : MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // The font is resolved on each applyAction call, not at construction. EXCLUSIVE_EXCLUSIVE
        // keeps text typed at either edge out of the span.
        spannableString.setSpan(
            CustomTypefaceSpan(
                ResourcesCompat.getFont(
                    context,
                    R.font.museo_sans_bold
                )
            ),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
