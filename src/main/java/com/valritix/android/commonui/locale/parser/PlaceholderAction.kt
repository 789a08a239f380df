/*
 * Rewrites a placeholder range inside a builder and returns the change in length.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableStringBuilder

interface PlaceholderAction {
    fun applyAction(spannableBuilder: SpannableStringBuilder, start: Int, end: Int): Int
}
