/*
 * Converts a Spannable's bold, color and link spans into Unity rich-text tags. Spans are handled
 * in order of descending end position, and each opening and closing tag is inserted into a copy of
 * the text. Every insertion shifts later text, so the offsets map records how many characters were
 * added at each position. calculateOffset reads that map to turn a span's original positions into
 * positions in the growing builder, and updateOffset adds to it. A final pass of string
 * replacements reorders some closing-tag sequences so that bold closes after color and link closes
 * last.
 */
package com.pz.life.android

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object UnityMarkupBuilder {

    fun build(spannable: Spannable): String {
        val allSpans = spannable
            .getSpans(0, spannable.length, Any::class.java)
            .sortedByDescending { spannable.getSpanEnd(it) }

        val stringBuilder = StringBuilder(spannable)
        val offsets = mutableMapOf<Any, Int>()
        allSpans.forEach { span ->
            val start =
                spannable.getSpanStart(span) + calculateOffset(spannable.getSpanStart(span), offsets)
            // Both ends go through the same offset sum, which counts only insertions keyed
            // strictly before the position being mapped.
            val end = spannable.getSpanEnd(span) + calculateOffset(spannable.getSpanEnd(span), offsets)
            when (span) {
                is StyleSpan -> {
                    // Every StyleSpan becomes a bold tag, whatever its style.
                    stringBuilder.insert(start, "<b>")
                    // The closing tag goes after end plus the opening tag's length, because
                    // inserting the opening tag at start (which is at or before end) has already
                    // shifted the end.
                    stringBuilder.insert(end + "<b>".length, "</b>")
                    updateOffset(start, "<b>".length, offsets)
                }

                is ForegroundColorSpan -> {
                    // Android colors are #AARRGGBB, Unity expects #RRGGBBAA
                    val argb = String.format("#%08X", span.foregroundColor)
                    // For foregroundColor 0xFF112233, argb is "#FF112233", and moving the first
                    // two hex digits to the back gives "#112233FF".
                    val rgba = "#${argb.substring(3)}${argb.substring(1, 3)}"
                    stringBuilder.insert(start, "<color=$rgba>")
                    stringBuilder.insert(end + "<color=$rgba>".length, "</color>")
                    updateOffset(start, "<color=$rgba>".length, offsets)
                }

                is LinkSpan -> {
                    stringBuilder.insert(start, "<link=${span.url}>")
                    stringBuilder.insert(
                        end + "<link=${span.url}>".length,
                        "</link>"
                    )
                    updateOffset(
                        start,
                        "<link=${span.url}>".length,
                        offsets
                    )
                }
            }
        }

        // These replacements rewrite specific closing-tag sequences so that color closes inside
        // bold and bold closes inside link.
        return stringBuilder
            .toString()
            .replace("</b></color>", "</color></b>")
            .replace("</link></color></b>", "</color></b></link>")
            .replace("</link></b>", "</b></link>")
    }

    /**
     * Sums the lengths recorded at Int keys strictly below position, so an insertion made exactly
     * at position is not counted.
     */
    private fun calculateOffset(position: Int, offsets: Map<Any, Int>): Int {
        return offsets
            .filter { (key, _) ->
                when (key) {
                    is Int -> key < position
                    else -> true
                }
            }
            .map { (_, value) -> value }
            .sum()
    }

    private fun updateOffset(position: Int, length: Int, offsets: MutableMap<Any, Int>) {
        // Entries keyed after position are raised by the inserted length, and then the entry at
        // position itself grows by the same amount.
        offsets.entries
            .filter { (key, _) ->
                when (key) {
                    is Int -> key > position
                    else -> true
                }
            }
            .forEach { (key, value) -> offsets[key] = value + length }
        offsets[position] = (offsets[position] ?: 0) + length
    }
}
