/*
 * attachActivity builds an instance whose only reference is the global layout listener it
 * registers on the content view's first child, so the instance lives as long as that view tree. On
 * each layout pass it reads the bottom of the window's visible frame. When that value has changed,
 * it sets the child's FrameLayout height and requests a new layout.
 */
package com.valritix.android.commonui.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Resizes the activity's content view to the visible display frame
 * whenever the soft keyboard shows or hides.
 */
class FrameHeightAdjustmentWithKeyboardShows private constructor(private val activity: Activity) {

    private val mChildOfContent: View

    private var usableHeightPrevious = 0
    private val frameLayoutParams: FrameLayout.LayoutParams

    init {
        // setContentView must have run first: the content FrameLayout needs a first child with
        // FrameLayout.LayoutParams, or the access or cast fails.
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        mChildOfContent = content.getChildAt(0)
        mChildOfContent.viewTreeObserver.addOnGlobalLayoutListener {
            possiblyResizeChildOfContent()
        }
        frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Comparing with the last height keeps the requestLayout below from repeating the work on
        // the layout pass it causes.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = mChildOfContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // A shrink of more than a quarter of the root height is taken as the keyboard, e.g.
            // root 2000 and bottom 1200 give a difference of 800, which is over 500.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightNow
            }
            mChildOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(r)
        // Only the bottom edge is read, so space covered at the top of the window still counts as
        // usable.
        return r.bottom
    }

    companion object {
        fun attachActivity(activity: Activity) {
            FrameHeightAdjustmentWithKeyboardShows(activity)
        }
    }
}
