/*
 * Flattens a tree of Sequence nodes into one plain string plus a list of Formatter ranges, then
 * turns them into a SpannableString passed to onRender. renderSequence resets the shared text and
 * formatters, walks the tree with appendSequences and calls updateSequence, all inside exec.cpu.
 * Image nodes insert placeholder text. URL images first get a transparent placeholder, and when
 * the loader delivers a bitmap the formatter is swapped and updateSequence rebuilds the whole
 * string. Text and formatters are shared between the first pass and these later loader callbacks.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.res.ResourcesCompat
import io.privonor.R
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.notification.htmlparser.Sequence

/**
 * onRender receives every rebuilt string, so with URL images it can be called more than once per
 * render.
 */
class SequenceRenderer(
    private val sequences: List<Sequence>,
    private val imageLoader: PrivonorImageLoader?,
    private val exec: JoExecutorScope,
    private val onRender: (SpannableString) -> Unit
) {

    private var text: String = ""
    /**
     * Character ranges recorded during the walk and replayed as spans on every rebuild, so a later
     * image swap only has to edit this list.
     */
    private val formatters: ArrayList<Formatter> = arrayListOf()
    private lateinit var renderedSequence: SpannableString

    fun renderSequence(activity: Activity) {
        exec.cpu {
            // Clearing first keeps the offsets valid when rendering again; otherwise the old text
            // and ranges would shift the new ones.
            text = ""
            formatters.clear()
            appendSequences(activity, sequences)
            updateSequence(activity)
        }
    }

    private fun appendSequences(
        activity: Activity,
        sequences: List<Sequence>
    ) {
        sequences.forEach { sequence ->
            val start = text.length - 1
            when (sequence) {
                is Sequence.Bold -> {
                    // Children are appended first so end covers all nested text; for example, text
                    // "Hi " followed by bold "yo" gives Bold(3, 5).
                    appendSequences(activity, sequence.value.sequenceList)
                    val end = text.length
                    formatters.add(Formatter.Bold(start + 1, end))
                }

                is Sequence.Color -> {
                    appendSequences(activity, sequence.value.sequenceList)
                    val end = text.length
                    formatters.add(Formatter.Color(start + 1, end, sequence.value.color))
                }

                is Sequence.Image -> {
                    // An image with neither a drawable nor a URL adds no text and no formatter.
                    if (sequence.value.drawable != null || sequence.value.url != null) {
                        // The seven placeholder characters form the range the image span draws
                        // over in place of the letters.
                        text += "%image%"
                        val end = text.length

                        val drawable = sequence.value.drawable
                        if (drawable != null) {
                            // Bounds must be set because the span sizes and positions the image
                            // from them.
                            drawable.setBounds(0, 0, sequence.value.width, sequence.value.height)
                            formatters.add(
                                Formatter.Image(
                                    start + 1,
                                    end,
                                    drawable
                                )
                            )
                        }

                        val url = sequence.value.url
                        if (url != null) {
                            val color = activity.resources.getColor(
                                android.R.color.transparent
                            )
                            // A transparent drawable of the final size reserves the image's width
                            // and height until the bitmap arrives.
                            val drawablePlaceHolder = ColorDrawable(color)
                            drawablePlaceHolder.setBounds(
                                0,
                                0,
                                sequence.value.width,
                                sequence.value.height
                            )

                            val image = Formatter.Image(
                                start + 1,
                                end,
                                drawablePlaceHolder
                            )
                            formatters.add(image)

                            // With no loader the transparent placeholder stays, and because the
                            // failure callback is empty a failed load also leaves it in place.
                            imageLoader?.loadImage(
                                url,
                                sequence.value.width,
                                sequence.value.height,
                                { bitmap ->
                                    exec.cpu {
                                        // replace the placeholder with the loaded image
                                        val drawable = BitmapDrawable(
                                            activity.resources,
                                            bitmap
                                        )
                                        drawable.setBounds(
                                            0,
                                            0,
                                            sequence.value.width,
                                            sequence.value.height
                                        )
                                        // Removes the placeholder formatter captured above so its
                                        // span is not applied alongside the bitmap.
                                        formatters.remove(image)
                                        formatters.add(
                                            Formatter.Image(
                                                start + 1,
                                                end,
                                                drawable
                                            )
                                        )
                                        // Rebuilds the full string from text and every formatter,
                                        // then reports it again through onRender.
                                        updateSequence(activity)
                                    }
                                },
                                { }
                            )
                        }
                    }
                }

                is Sequence.Text -> {
                    text += sequence.value
                }
            }
        }
    }

    private fun updateSequence(activity: Activity) {
        // Spans are rebuilt from scratch on each call, so formatters is the only source of
        // styling.
        val spannableString = SpannableString(text)
        formatters.forEach {
            when (it) {
                is Formatter.Bold -> {
                    // Only the style flags of the bold font resource become a StyleSpan, and
                    // nothing is applied if the font cannot be loaded.
                    val font = ResourcesCompat.getFont(activity, R.font.bold)
                    if (font != null) {
                        spannableString.setSpan(
                            StyleSpan(font.style),
                            it.start,
                            it.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                is Formatter.Color -> {
                    // A Color node with a null color still contributed its text but gets no span.
                    if (it.color != null) {
                        spannableString.setSpan(
                            ForegroundColorSpan(it.color),
                            it.start,
                            it.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                is Formatter.Image -> {
                    spannableString.setSpan(
                        CenteredImageSpan(it.drawable),
                        it.start,
                        it.end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        renderedSequence = spannableString
        // switch back to the UI thread
        exec.ui {
            onRender(renderedSequence)
        }
    }

    companion object
}
