/*
 * Turns a self-closing image tag found at a given index into a Sequence.Image carrying a drawable,
 * a url and a size. Only the tag text up to the first ">" is read: href becomes the url, width and
 * height are parsed as ints, and the token "coin" loads a bundled drawable. Unlike the bold and
 * color mappers, nothing is parsed recursively.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import io.privonor.R
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence

object ImageSequenceMapper : SequenceMapper() {
    override val startTag: String
        get() = "<img"
    override val endTag: String
        get() = "/>"

    override fun mapSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        index: Int,
    ): Sequence {
        val html = params.html
        // The cut ends at ">", so the "/" of "/>" stays in the tag text; since extractAttribute
        // reads only quoted values, it does no harm.
        val endIndex = html.indexOf(">", index).takeIf { it != -1 } ?: html.length
        val tag = html.substring(index, endIndex)

        val urlAttr = extractAttribute("href", tag)
        val tokenAttr = extractAttribute("token", tag)
        val widthAttr = extractAttribute("width", tag)
        val heightAttr = extractAttribute("height", tag)

        // A missing or non-numeric size falls back to 0, so width="abc" gives 0.
        val width = widthAttr?.let { runCatching { it.toInt() }.getOrNull() } ?: 0
        val height = heightAttr?.let { runCatching { it.toInt() }.getOrNull() } ?: 0
        val drawable: Drawable? =
            tokenAttr?.let {
                // Any token other than "coin" gives a null drawable.
                when (tokenAttr) {
                    "coin" ->
                        ResourcesCompat.getDrawable(
                            activity.resources,
                            R.drawable.notification_coin_icon,
                            null,
                        )
                    else -> null
                }
            }

        return Sequence.Image(
            MapperSequence(drawable, urlAttr, width, height),
        )
    }

    data class MapperSequence(
        val drawable: Drawable?,
        val url: String?,
        val width: Int,
        val height: Int,
    )
}
