package com.hr.ui.decorator

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Ignores snapPreference and always scrolls until the view's end meets the box end.
 */
class BottomSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    // Aligns the end of the target view with the end of the visible box
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
        boxEnd - viewEnd

}
