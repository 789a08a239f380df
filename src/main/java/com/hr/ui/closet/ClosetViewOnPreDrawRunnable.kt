/*
 * Sets a view's height to a fixed share of the closet root's current height. The view must sit in
 * a ConstraintLayout.
 */
package com.hr.ui.closet

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

class ClosetViewOnPreDrawRunnable(
    private val view: View,
    private val fragment: ClosetFragment
) : Runnable {
    override fun run() {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // Takes 45% of the root height, truncated: a 1000 px root gives 450 px. An unmeasured root
        // of 0 gives 0.
        layoutParams.height = (fragment.binding.closetRoot.height * 0.45f).toInt()
        view.layoutParams = layoutParams
    }
}
