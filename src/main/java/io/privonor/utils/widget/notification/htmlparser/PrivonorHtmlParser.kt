/*
 * Turns the params' HTML into styled text in two steps: SequenceParser splits it into Sequence
 * items, then a SequenceRenderer built from those items, the image loader, exec and onRender
 * renders them.
 */
package io.privonor.utils.widget.notification.htmlparser

import android.app.Activity
import android.text.SpannableString

import io.privonor.executor.JoExecutorScope
import io.privonor.utils.widget.notification.htmlparser.sequencerenderer.SequenceRenderer

internal object PrivonorHtmlParser {

    fun parseHtml(activity: Activity, exec: JoExecutorScope, params: PrivonorHtmlParserParams, onRender: (SpannableString) -> Unit) {
        val sequences = SequenceParser.parseSequence(activity, params)

        SequenceRenderer(
            sequences,
            params.imageLoader,
            exec,
            onRender
        ).renderSequence(activity)
    }

}
