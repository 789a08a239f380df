/*
 * A leading margin span that reserves room for a bullet and draws a filled circle on the first
 * line of its range. The reserved width is the bullet's diameter plus the gap.
 */
package com.valritix.android.commonui.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import androidx.annotation.ColorInt
import com.valritix.android.commonui.extensions.getDp

class CustomBulletSpan(
    private val bulletRadius: Int = STANDARD_BULLET_RADIUS,
    private val gapWidth: Int = STANDARD_GAP_WIDTH,
    @ColorInt private val circleColor: Int = Color.BLACK
) : LeadingMarginSpan {

    /**
     * Built once per span from the fixed color and reused for every draw.
     */
    private val circlePaint: Paint = Paint().apply {
        color = circleColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // E.g. radius 4 and gap 8 reserve 16 pixels on every line of the span.
        return 2 * bulletRadius + gapWidth
    }

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        margin: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // drawLeadingMargin runs for every line in the span, and this check limits drawing to the
        // line where the span starts.
        if ((text as Spanned).getSpanStart(this) == start) {
            if ((text as Spanned).getSpanStart(this) == start) {
                // With a layout, the circle's center sits one radius above the baseline so it
                // rests on it; otherwise it is centered between top and bottom.
                val y = if (layout != null) {
                    val line = layout.getLineForOffset(start)
                    layout.getLineBaseline(line).toFloat() - bulletRadius
                } else {
                    (top + bottom) / 2.0f
                }
                // dir is 1 for left-to-right and -1 for right-to-left, so the center sits one
                // radius inward from the margin edge either way.
                val x: Float = margin + dir * bulletRadius.toFloat()
                canvas.drawCircle(x, y, bulletRadius.toFloat(), circlePaint)
            }

        }
    }

    private companion object {
        private val STANDARD_BULLET_RADIUS: Int = getDp(2)
        private val STANDARD_GAP_WIDTH: Int = getDp(8)
    }
}
