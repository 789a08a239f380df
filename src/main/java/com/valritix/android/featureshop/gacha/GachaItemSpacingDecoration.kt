/*
 * Adds spacing around items of view type 4 in a recycler and gives every other view type zero
 * offsets. Type 4 items are laid out as rows of four, counted from the first type 4 item. Outer
 * columns get 8dp on their outer edge and 4dp inside. The first row gets 12dp on top and later
 * rows get 4dp.
 */
package com.valritix.android.featureshop.gacha

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.extensions.dp

class GachaItemSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childLayoutPosition = parent.getChildAdapterPosition(view)

        // Views without an adapter position, such as ones being removed, return without setting
        // any offsets.
        if (childLayoutPosition == RecyclerView.NO_POSITION) return

        // The item types are scanned on every call, so each offset costs one pass over the whole
        // adapter.
        val adapter = parent.adapter!!
        val currentViewType = adapter.getItemViewType(childLayoutPosition)
        // position of the first reward item, or -1 if there is none
        val linearGroupStart = (0 until adapter.itemCount)
                .map { adapter.getItemViewType(it) }
                .indexOfFirst { it == 4 }

        if (currentViewType == 4) {
            // Index within the reward group: if the group starts at 3, position 9 gives 6, which
            // is the third column of the second row.
            val linearPosition = childLayoutPosition - linearGroupStart
            val padding: Rect = when {
                // Column 0 is the left edge; indexes 0 to 3 form the first row.
                linearPosition % 4 == 0 -> {
                    // first
                    if (linearPosition < 4)
                        Rect(8.getDp, 12.getDp, 4.getDp, 4.getDp)
                    else
                        Rect(8.getDp, 4.getDp, 4.getDp, 4.getDp)
                }
                // Column 3 is the right edge, so the wider 8dp goes on the right.
                linearPosition % 4 == 3 -> {
                    // last
                    if (linearPosition < 4)
                        Rect(4.getDp, 12.getDp, 8.getDp, 4.getDp)
                    else
                        Rect(4.getDp, 4.getDp, 8.getDp, 4.getDp)
                }
                else -> {
                    // middle
                    if (linearPosition < 4)
                        Rect(4.getDp, 12.getDp, 4.getDp, 4.getDp)
                    else
                        Rect(4.getDp, 4.getDp, 4.getDp, 4.getDp)
                }
            }

            val paddingStart = padding.left
            val paddingTop = padding.top
            val paddingEnd = padding.right
            val paddingBottom = padding.bottom

            outRect.set(paddingStart, paddingTop, paddingEnd, paddingBottom)
        } else {
            outRect.setEmpty()
        }
    }

    /**
     * Shorthand over the shared dp extension for the offsets above.
     */
    private val Int.getDp: Int
        get() = this.dp
}
