/*
 * A markup action that leaves the text unchanged when applied.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString

class EmptyAction() : MarkupAction {
    override fun applyAction(spannableString: SpannableString, startIndex: Int, endIndex: Int) {
        // Do nothing
    }
}
