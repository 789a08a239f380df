/*
 * Fills placeholders of the form {{$n}} by handing each one to the action at index n-1, then
 * returns the rewritten text.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString
import android.text.SpannableStringBuilder
import java.util.regex.Pattern

private val pattern: Pattern = Pattern.compile(("\\{\\{\\$(\\d+)\\}\\}"))

fun parsePlaceholderString(
    placeHolderString: CharSequence,
    vararg actions: PlaceholderAction
): SpannableString {
    val inputString = SpannableString(placeHolderString)
    val spannableBuilder = SpannableStringBuilder(inputString)

    val matcher = pattern.matcher(inputString)
    var offset = 0
    while (matcher.find()) {
        val spannableString = SpannableStringBuilder(matcher.group(0))
        val actionId = Integer.parseInt(matcher.group(1))
        // A number of 0, or one above the count of actions, throws here because array indexing is
        // bounds-checked.
        val action = actions[actionId - 1]
        val lengthChanged = action.applyAction(spannableString, 0, matcher.group(0).length)
        spannableBuilder.replace(matcher.start() + offset, matcher.end() + offset, spannableString)
        // For example, "{{$1}}" (6 chars) replaced by "Bob" returns -3, which shifts later matches
        // left by 3.
        offset += lengthChanged
    }

    return SpannableString.valueOf(spannableBuilder)
}
