/*
 * Splits the params' HTML into an ordered list of Sequence items. From the current index it asks
 * every mapper where its next match starts and takes the earliest match. It emits the text before
 * that match as Text, lets the mapper produce its own item, then continues recursively from the
 * index the mapper reports as its end. Parsing stops when that end index is -1, or when no mapper
 * matches, in which case the rest of the HTML becomes one Text.
 */
package io.privonor.utils.widget.notification.htmlparser

import android.app.Activity

import io.privonor.utils.widget.notification.htmlparser.sequencemapper.BoldSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ColorSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ImageSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.SequenceMapper

internal object SequenceParser {

    private val mappers = arrayOf<SequenceMapper>(
        ImageSequenceMapper,
        BoldSequenceMapper,
        ColorSequenceMapper
    )

    private fun parseFrom(activity: Activity, params: PrivonorHtmlParserParams, startIndex: Int): ArrayList<Sequence> {
        val sequences = ArrayList<Sequence>()
        if (startIndex == -1) {
            return sequences
        }

        val html = params.html

        // start index of each mapper's next match -> mapper
        val mapperIndexes = HashMap<Int, SequenceMapper>().apply {
            // A -1 from checkStartIndex means no match and is skipped. If two mappers report the
            // same index, the later one in the array overwrites the earlier one in the map.
            mappers.map { it.checkStartIndex(startIndex, html) }.forEachIndexed { index, value ->
                if (value != -1) {
                    put(value, mappers[index])
                }
            }
        }

        val firstIndex = mapperIndexes.keys.minOrNull()

        if (firstIndex == null) {
            val substring = html.substring(startIndex, html.length)
            sequences.add(Sequence.Text(substring))
            return sequences
        }

        mapperIndexes[firstIndex]?.let { mapper ->
            val substring = html.substring(startIndex, firstIndex)
            sequences.add(Sequence.Text(substring))

            sequences.add(mapper.mapSequence(
                activity = activity,
                params = params,
                startIndex = startIndex
            ))

            val endIndex = mapper.checkEndIndex(startIndex, html)

            val moreSequence = parseFrom(
                activity = activity,
                params = params,
                startIndex = endIndex
            )

            sequences.addAll(moreSequence)
        }

        return sequences
    }

    fun parseSequence(activity: Activity, params: PrivonorHtmlParserParams): List<Sequence> =
        parseFrom(activity, params, 0)
}
