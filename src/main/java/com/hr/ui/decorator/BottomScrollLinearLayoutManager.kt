/*
 * Turns every scrollToPosition call into scrollToPositionWithOffset(position, 0), pinning the
 * target to the layout's starting edge instead of scrolling only until it is visible.
 */
package com.hr.ui.decorator

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class BottomScrollLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun scrollToPosition(position: Int) {
        super.scrollToPositionWithOffset(position, 0)
    }

}
