/*
 * Replaces a placeholder range with fixed text and returns how much longer or shorter the builder
 * became; a negative result means it shrank.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableStringBuilder

class PlaceholderTextAction(private val text: String) : PlaceholderAction {

    override fun applyAction(spannableBuilder: SpannableStringBuilder, start: Int, end: Int): Int {
        spannableBuilder.replace(start, end, text)
        val placeHolderSize = end - start
        return text.length - placeHolderSize
    }

}
