/*
 * Draws an image span so the drawable's vertical middle lines up with the middle of the line's
 * ascent-to-descent box.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable: Drawable = drawable
        canvas.save()

        val fm = paint.fontMetricsInt
        // For example, with baseline 100, ascent -20 and descent 6 the text middle is 100 + 6 - 13
        // = 93, so a drawable 10 high starts at 88.
        val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - drawable.bounds.height() / 2

        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
