/*
 * Adds RecyclerView item spacing along a linear layout's orientation, splitting each inner gap
 * between neighbours and giving the list's outer edges the around value.
 */
package com.hr.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts half of [between] on each side between items and [around] before the first and after the last item.
 */
class BetweenSpaceItemDecoration(
    private val between: Int = 0,
    private val around: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalArgumentException("$layoutManager is not supported")
        } else {
            val isHorizontal = layoutManager.orientation == RecyclerView.HORIZONTAL

            // For example, between=10 and around=16 with three items gives 16/5, 5/5 and 5/16, so
            // neighbours sit 10 apart; an odd between loses one pixel to integer division.
            val left = if (itemPosition != 0) between / 2 else around
            val right = if (itemPosition != parent.adapter!!.itemCount - 1) between / 2 else around

            // The indexed assignment calls Rect.set(left, top, right, bottom), so horizontal lists
            // get left/right offsets and vertical lists get top/bottom.
            outRect[if (isHorizontal) left else 0, if (isHorizontal) 0 else left, if (isHorizontal) right else 0] =
                if (isHorizontal) 0 else right
        }

    }

}
