/*
 * Turns a bold tag found at a given index into a Sequence.Bold holding its parsed inner content.
 * The text between the end of the opening tag and the first "</b>" is handed back to
 * SequenceParser with a params copy whose html is only that text, so tags nested inside are parsed
 * too.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence
import io.privonor.utils.widget.notification.htmlparser.SequenceParser

object BoldSequenceMapper : SequenceMapper() {
    override val startTag: String
        get() = "<b"
    override val endTag: String
        get() = "</b>"

    override fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        index: Int,
    ): Sequence {
        val html = params.html
        val startContentIndex = html.indexOf(">", index) + 1
        // Without a closing tag, the content runs to the end of the html.
        val endIndex = html.indexOf(endTag, index).takeIf { it != -1 } ?: html.length
        val content = html.substring(startContentIndex, endIndex)

        val sequenceList = SequenceParser.parseSequence(activity, params.clone(html = content))

        return Sequence.Bold(
            MapperSequence(sequenceList),
        )
    }

    data class MapperSequence(
        val sequenceList: List<Sequence>,
    )
}
