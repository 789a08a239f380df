/*
 * Applies the given actions to text wrapped in numbered tags and strips the tags, one pass per
 * action in order. The action at index i handles tags numbered i+1, and each pass reads the
 * previous pass's result. Matching runs on that unchanged copy while edits go into a builder, so
 * an offset maps match positions into the builder.
 */
package com.valritix.android.commonui.locale.parser

import android.text.SpannableString
import android.text.SpannableStringBuilder
import java.util.regex.Pattern

private fun getNextMarkupRegex(counter: Int): Pattern {
    return Pattern.compile("\\{\\{$counter\\}\\}?(.+?)\\{\\{\\/$counter\\}\\}")
}

fun parseMarkupString(
    markupString: CharSequence,
    vararg actions: MarkupAction
): SpannableString {
    var inputString = SpannableString(markupString)
    actions.forEachIndexed { id, action ->
        val counter = id + 1
        val spannableBuilder = SpannableStringBuilder(inputString)
        val matcher = getNextMarkupRegex(counter).matcher(inputString)
        var offset = 0
        // For "a{{1}}bc{{/1}}d" the match spans 1 to 14 and "bc" has length 2, so the offset drops
        // by 11. The lazy .+? pairs each opening tag with its first closing tag.
        while (matcher.find()) {
            val spannableString = SpannableString(inputString.subSequence(matcher.start(1), matcher.end(1)))
            action.applyAction(spannableString, 0, matcher.group(1).length)
            spannableBuilder.replace(
                matcher.start() + offset,
                matcher.end() + offset,
                spannableString
            )
            // later matches shift left by the length of the removed markup tags
            offset -= matcher.end() - matcher.start() - matcher.group(1).length
        }
        inputString = SpannableString.valueOf(spannableBuilder)
    }
    return inputString
}
