/*
 * Parses Unity rich text back into a Spannable, and separately removes links touched by a text
 * edit. parse scans the input one character at a time and hands control to a tag handler when a
 * bold, color or link opening tag begins there. Each handler appends the tag's content to the
 * shared builder, sets a span over it and returns the input index where scanning resumes. Bold
 * content may hold color tags, and link content may hold bold tags, so these handlers call one
 * another. detectEditedLinks works on a copy of the text and calls its callback only when it
 * removed something.
 */
package com.pz.life.android

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object UnityMarkupParser {
    fun detectEditedLinks(
        text: CharSequence,
        start: Int,
        length: Int,
        onLinksEdited: (Editable) -> Unit
    ) {
        // The caller's text is copied, so only the Editable passed to onLinksEdited reflects the
        // deletion.
        val editable = SpannableStringBuilder(text)
        var deleteStart: Int = Int.MAX_VALUE
        var deleteEnd = 0
        var isDetected = false
        editable.getSpans(0, editable.length, LinkSpan::class.java).forEach { link ->
            val linkStart = editable.getSpanStart(link)
            val linkEnd = editable.getSpanEnd(link)
            // Overlap test. For a link spanning 5..10, an edit at start 8 with length 0 is
            // affected (8<10 and 8>5), but one at start 5 with length 0 is not (5>5 fails).
            val isLinkAffected = start < linkEnd && start + length > linkStart
            if (isLinkAffected) {
                // Widens the deletion range to cover every affected link, from the smallest start
                // to the largest end, including any text that lies between them.
                deleteStart = if (deleteStart > linkStart) linkStart else deleteStart
                deleteEnd = if (deleteEnd < linkEnd) linkEnd else deleteEnd
                isDetected = true
            }
        }
        if (isDetected) {
            editable.replace(deleteStart, deleteEnd, "")
            onLinksEdited(editable)
        }
    }

    fun parse(input: String): Spannable {
        val stringBuilder = SpannableStringBuilder()
        var currentIndex = 0
        while (currentIndex < input.length) {
            when {
                // Unlike the color and link branches, this branch checks only the tag text and
                // does not also require a '>' later in the input.
                input.startsWith("<b>", currentIndex) ->
                    currentIndex = applyBoldSpan(input, stringBuilder, currentIndex)

                startsWithTag(input, "<color=#", currentIndex) ->
                    currentIndex = applyColorSpan(input, stringBuilder, currentIndex)

                startsWithTag(input, "<link=", currentIndex) ->
                    currentIndex = applyLinkSpan(input, stringBuilder, currentIndex)

                else -> stringBuilder.append(input[currentIndex++])
            }
        }
        return stringBuilder
    }

    private fun applyBoldSpan(
        input: String,
        stringBuilder: SpannableStringBuilder,
        startIndex: Int
    ): Int {
        var currentIndex = startIndex
        val start = stringBuilder.length
        currentIndex += "<b>".length
        // Only the first "</b>" after the opening tag ends the bold content.
        val endIndex = input.indexOf("</b>", currentIndex)
        if (endIndex != -1) {
            while (currentIndex < endIndex) {
                // Inside bold, only color tags are parsed, and the bold end is passed down so
                // color content cannot run past it. Any other characters, including other tag
                // text, are appended as they are.
                currentIndex = when {
                    input.startsWith("<color=#", currentIndex) ->
                        applyColorSpan(input, stringBuilder, currentIndex, endIndex)

                    else -> {
                        stringBuilder.append(input[currentIndex])
                        currentIndex + 1
                    }
                }
            }
            val end = stringBuilder.length
            // Empty content produces no span.
            if (start != end) stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return endIndex + "</b>".length
        }

        // With no closing tag, the returned index is just past "<b>", so the opening tag is
        // dropped and the rest of the input is parsed normally.
        return currentIndex
    }

    private fun applyColorSpan(
        input: String,
        stringBuilder: SpannableStringBuilder,
        startIndex: Int,
        endIndex: Int = input.length
    ): Int {
        var currentIndex = startIndex
        val colorStartIndex = currentIndex + "<color=".length
        // Looks for the next '>' after "<color=#"; the text between "=" and it, including '#', is
        // the color string.
        val colorEndIndex = input.indexOf('>', currentIndex + "<color=#".length)
        val color = try {
            // Color.parseColor throws IllegalArgumentException for an unrecognised color, which
            // sends control to the catch block.
            Color.parseColor(input.substring(colorStartIndex, colorEndIndex).toARGB())
        } catch (e: IllegalArgumentException) {
            // Not a valid color: keep the tag as plain text
            stringBuilder.append(input, startIndex, colorEndIndex + 1)
            return colorEndIndex + 1
        }

        currentIndex = colorEndIndex + 1
        val start = stringBuilder.length
        val nextColorEndTagIndex = input.indexOf("</color>", currentIndex)
        // If the next "</color>" lies beyond the enclosing bold's end, the content is cut at that
        // end. A missing "</color>" gives -1, which is never greater than endIndex, so
        // contentEndIndex stays -1.
        val contentEndIndex =
            if (nextColorEndTagIndex > endIndex) endIndex else nextColorEndTagIndex
        if (contentEndIndex != -1) {
            for (index in currentIndex until contentEndIndex) {
                stringBuilder.append(input[index])
            }
            val end = stringBuilder.length
            if (start != end) stringBuilder.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // When the content was cut at the enclosing bold's end, returning endIndex stops the
            // bold loop without consuming any "</color>".
            currentIndex = if (endIndex != input.length && contentEndIndex == endIndex) {
                endIndex
            } else {
                contentEndIndex + "</color>".length
            }
            return currentIndex
        } else {
            // No closing tag: skip an opening tag of the form <color=#RRGGBBAA>
            return startIndex + 17
        }
    }

    private fun applyLinkSpan(
        input: String,
        stringBuilder: SpannableStringBuilder,
        startIndex: Int
    ): Int {
        var currentIndex = startIndex
        // The URL runs from just after the first '=' up to the next '>'.
        val urlStartIndex = input.indexOf("=", currentIndex) + 1
        val urlEndIndex = input.indexOf(">", urlStartIndex)
        val url = input.substring(urlStartIndex, urlEndIndex)
        currentIndex = urlEndIndex + 1
        val nextLinkEndKvTagIndex = input.indexOf("</link>", currentIndex)
        val kvEndIndex = nextLinkEndKvTagIndex
        if (kvEndIndex != -1) {
            val start = stringBuilder.length
            // Bold tags inside a link are parsed by applyBoldSpan, which can in turn parse colors;
            // other characters are copied as they are.
            while (currentIndex < kvEndIndex) {
                currentIndex = when {
                    input.startsWith("<b>", currentIndex) ->
                        applyBoldSpan(input, stringBuilder, currentIndex)

                    else -> {
                        stringBuilder.append(input[currentIndex])
                        currentIndex + 1
                    }
                }
            }
            val end = stringBuilder.length
            if (start != end) stringBuilder.setSpan(
                LinkSpan(url),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return nextLinkEndKvTagIndex + "</link>".length
        } else {
            // With no "</link>", this skips the opening tag alone. For "<link=abc>", that is 7 + 3
            // = 10 characters.
            return startIndex + "<link=>".length + url.length
        }
    }

    private fun startsWithTag(input: String, tag: String, index: Int): Boolean {
        // True only when the tag starts at index and a '>' exists somewhere from index onward.
        return !(!input.startsWith(tag, index) || input.indexOf(">", index) == -1)
    }


    // Unity writes colors as #RRGGBBAA, Color.parseColor expects #AARRGGBB
    private fun String.toARGB(): String {
        // For "#112233FF", this gives "#FF112233": the last two hex digits move to the front, and
        // the '#' and the trailing alpha are dropped from the rest.
        return "#" + takeLast(2) + drop(1).dropLast(2)
    }
}
