/*
 * Spaces items of a LinearLayoutManager list along its scroll axis only, leaving zero cross-axis
 * offset: the outer edges of the first and last items get around, and each inner edge gets half of
 * between, so neighbours sit about between apart.
 */
package com.hr.ui.decorator

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BetweenSpaceItemDecoration(
    private val between: Int = 0,
    private val around: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        // A null layout manager, or one that is not a LinearLayoutManager, throws during layout.
        if (layoutManager !is LinearLayoutManager) {
            throw IllegalArgumentException("$layoutManager is not supported")
        }
        val isHorizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL
        // With between 10, around 16 and three items, the offsets are 16/5, 5/5 and 5/16; an odd
        // between of 7 gives a gap of only 6 after integer halving.
        val startSpace = if (itemPosition == 0) around else between / 2
        val endSpace = if (itemPosition == parent.adapter!!.itemCount - 1) around else between / 2
        outRect.set(
            if (isHorizontal) startSpace else 0,
            if (isHorizontal) 0 else startSpace,
            if (isHorizontal) endSpace else 0,
            if (isHorizontal) 0 else endSpace
        )
    }

}
