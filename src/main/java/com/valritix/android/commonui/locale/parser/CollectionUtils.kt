/*
 * Joins any Iterable into an immutable SpannedString, with the same options as the standard
 * joinTo, so styled elements keep their spans in the result.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableStringBuilder
import android.text.SpannedString

fun <T> Iterable<T>.joinToSpannedString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): SpannedString {
    // The builder keeps spans of Spanned elements it appends; with limit 2, ["a","b","c"] gives
    // "a, b, ...".
    return this.joinTo(
        SpannableStringBuilder(),
        separator,
        prefix,
        postfix,
        limit, truncated, transform).toSpannedString()
}

private fun CharSequence.toSpannedString() = SpannedString(this)
