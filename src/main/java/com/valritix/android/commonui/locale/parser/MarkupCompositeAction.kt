/*
 * Groups several markup actions so they all apply to one range, in list order.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString

class MarkupCompositeAction(private val actions: List<MarkupAction>) : MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // Later actions set their spans after earlier ones over the same start and end.
        actions.forEach {
            it.applyAction(spannableString, startIndex, endIndex)
        }
    }
}
