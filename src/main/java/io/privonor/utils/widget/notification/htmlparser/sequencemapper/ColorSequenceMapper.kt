/*
 * Turns a color tag found at a given index into a Sequence.Color holding an optional color int and
 * the parsed inner content. The hex and token attributes come from the opening tag text, while the
 * content up to the first "</color>" goes back through SequenceParser. Only the "primary_color"
 * token is recognized, and a token overrides hex, so an unknown token gives a null color even when
 * hex is valid.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import android.graphics.Color
import androidx.annotation.ColorInt
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence
import io.privonor.utils.widget.notification.htmlparser.SequenceParser

object ColorSequenceMapper : SequenceMapper() {
    override val startTag: String
        get() = "<color"

    override val endTag: String
        get() = "</color>"

    override fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        index: Int,
    ): Sequence {
        val html = params.html
        val startContentIndex = html.indexOf(">", index) + 1
        val endIndex = html.indexOf(endTag, index).takeIf { it != -1 } ?: html.length
        // The attributes are read from the opening tag only, so a "hex" or "token" inside the
        // content does not match.
        val tag = html.substring(index, startContentIndex.takeIf { it > index } ?: endIndex)
        val content = html.substring(startContentIndex, endIndex)

        val sequenceList = SequenceParser.parseSequence(activity, params.clone(html = content))
        val hexAttr = extractAttribute("hex", tag)
        val tokenAttr = extractAttribute("token", tag)

        val hexColor =
            hexAttr
                ?.let {
                    // Color.parseColor throws on a string it cannot read, so a bad hex value
                    // becomes a null color rather than failing the parse.
                    runCatching {
                        Color.parseColor(it)
                    }.getOrNull()
                }
        val token =
            tokenAttr?.let {
                when (tokenAttr) {
                    "primary_color" -> params.primaryColor
                    else -> null
                }
            }

        // A token attribute, when present, takes precedence over the hex value.
        @ColorInt
        val color = if (tokenAttr != null) token else hexColor

        return Sequence.Color(
            MapperSequence(color, sequenceList),
        )
    }

    /**
     * color is null when there is no usable hex value and no recognized token.
     */
    data class MapperSequence(
        @ColorInt
        val color: Int?,
        val sequenceList: List<Sequence>,
    )
}
