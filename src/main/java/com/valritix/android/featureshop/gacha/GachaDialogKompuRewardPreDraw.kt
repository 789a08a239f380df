/*
 * Slides the limited Kompu banner in from the left: it starts shifted left by 90% of its measured
 * width and eases to zero over 1.5 s, e.g. 200px wide starts at -180px.
 */
package com.valritix.android.featureshop.gacha

import android.view.View
import android.view.animation.PathInterpolator

class GachaDialogKompuRewardPreDraw(
    private val view: View,
    private val kompuView: LimitedKompuRewardView
) : Runnable {
    override fun run() {
        kompuView.translationX = (-kompuView.measuredWidth).toFloat() * 0.9f
        kompuView.animate()
            .translationX(0f)
            .setDuration(1500L)
            .setInterpolator(
                PathInterpolator(0f, 0.6f, 0.4f, 1f)
            )
            .start()
    }
}
