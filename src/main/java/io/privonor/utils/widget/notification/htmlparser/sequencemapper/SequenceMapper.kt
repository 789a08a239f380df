/*
 * Base class for tag mappers: each subclass names the start and end tag it handles and turns the
 * tag at a given index into a Sequence. checkStartIndex and checkEndIndex find tags from an offset
 * and return -1 when none is found. extractAttribute reads quoted attribute values from tag text
 * for the subclasses.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence

abstract class SequenceMapper {
    abstract val startTag: String
    abstract val endTag: String

    abstract fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        index: Int,
    ): Sequence

    fun checkStartIndex(
        offset: Int,
        html: String,
    ): Int = html.indexOf(startTag, offset)

    fun checkEndIndex(
        offset: Int,
        html: String,
    ): Int = run index@{
        val endIndex = html.indexOf(endTag, offset)
        if (endIndex != -1) {
            // A found end is reported just past the end tag: "</b>" at index 10 gives 14.
            return@index (endIndex + endTag.length)
        } else {
            return@index (endIndex)
        }
    }

    companion object {
        // Returns the quoted value following valueKey, or null if there is none.
        fun extractAttribute(
            valueKey: String,
            html: String,
        ): String? {
            val offset = 0
            // Only the first occurrence of valueKey is used, wherever it appears in the text.
            val valueIndex = html.indexOf(valueKey, offset)
            val equalsIndex = html.indexOf("=", valueIndex)
            val quoteIndex = html.indexOf("\"", valueIndex)
            // The "=" must come before the opening quote; for hex="#fff" the result is #fff.
            if (valueIndex == -1 || equalsIndex == -1 || quoteIndex == -1 || equalsIndex >= quoteIndex) {
                return null
            }
            val endQuoteIndex = html.indexOf("\"", quoteIndex + 1)
            if (endQuoteIndex == -1) {
                return null
            }
            val result = html.substring(quoteIndex + 1, endQuoteIndex)
            return result
        }
    }
}
