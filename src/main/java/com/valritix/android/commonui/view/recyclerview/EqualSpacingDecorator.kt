package com.valritix.android.commonui.view.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The same spacing (in pixels) around every item and between items: a grid splits it across its
 * columns so that each cell gets the same width; a list puts it between items and at both ends.
 */
class EqualSpacingDecorator(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spans = manager.spanCount
                val column = position % spans
                outRect.left = spacing - column * spacing / spans
                outRect.right = (column + 1) * spacing / spans
                if (position < spans) outRect.top = spacing
                outRect.bottom = spacing
            }
            is LinearLayoutManager -> if (manager.orientation == RecyclerView.HORIZONTAL) {
                outRect.set(spacing, spacing, if (position == count - 1) spacing else 0, spacing)
            } else {
                outRect.set(spacing, spacing, spacing, if (position == count - 1) spacing else 0)
            }
            else -> outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}
