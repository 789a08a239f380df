/*
 * Draws a horizontal line of lineHeight thickness over each visible RecyclerView child, inset by
 * startMargin and endMargin from the list's edges. The last visible child gets a line only when
 * showLastItemDecoration is true.
 */
package com.valritix.android.commonui.view.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

class ItemLineSeparator(
    private val lineHeight: Float,
    color: Int,
    private val startMargin: Int = 0,
    private val endMargin: Int = 0,
    private val showLastItemDecoration: Boolean = false
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.color = color
        paint.strokeWidth = lineHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - endMargin
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            if (i != childCount - 1 || showLastItemDecoration) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line sits lineHeight below the child's bottom margin edge. For example,
                // bottom 200, margin 8 and lineHeight 2 give y 210, with the stroke centred there.
                val bottom = child.bottom + params.bottomMargin + lineHeight
                c.drawLine(startMargin.toFloat(), bottom, right.toFloat(), bottom, paint)
            }
        }
    }
}
