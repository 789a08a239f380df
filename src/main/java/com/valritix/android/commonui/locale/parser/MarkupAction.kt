/*
 * Contract for styling applied to a character range.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString

interface MarkupAction {
    fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int)
}
