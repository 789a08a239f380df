package com.hr.ui.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.getDp

/**
 * Scatters small stars behind each item, placed from the item's position so that they scroll with
 * it and stay put when the list is redrawn.
 */
class StarsItemDecorator(context: Context) : RecyclerView.ItemDecoration() {
    private val radius = 2.getDp().toFloat()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; alpha = 160 }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            repeat(STARS_PER_ITEM) { star ->
                // Fixed fractions of the item's box, varied by position and star index.
                val fx = ((position * 37 + star * 53) % 100) / 100f
                val fy = ((position * 61 + star * 29) % 100) / 100f
                c.drawCircle(child.left + fx * child.width, child.top + fy * child.height, radius, paint)
            }
        }
    }

    private companion object {
        const val STARS_PER_ITEM = 3
    }
}
