/*
 * Draws separators over RecyclerView children in the same way as ItemLineSeparator, but always
 * skips the last two visible children.
 */
package com.valritix.android.commonui.view.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class PagingItemLineSeparator(
    private val lineHeight: Float,
    color: Int,
    private val startMargin: Int,
    private val endMargin: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.color = color
        paint.strokeWidth = lineHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - endMargin
        // With fewer than three children this count is zero or negative, so the loop draws
        // nothing. For example, 5 children get lines under the first 3.
        val childCount = parent.childCount - 2
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val bottom = child.bottom + params.bottomMargin + lineHeight
            c.drawLine(startMargin.toFloat(), bottom, right.toFloat(), bottom, paint)
        }
    }
}
