package com.hr.ui.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object AnimationUtils {

    /**
     * A pulse: the view scales from [from] to [to] and back over [duration] each way, without end,
     * starting after [startDelay]. The caller starts and cancels it.
     */
    fun createScaleAnimation(view: View, from: Float, to: Float, duration: Long, startDelay: Long): AnimatorSet {
        fun scale(property: String) = ObjectAnimator.ofFloat(view, property, from, to).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        return AnimatorSet().apply {
            playTogether(scale("scaleX"), scale("scaleY"))
            this.duration = duration
            this.startDelay = startDelay
        }
    }
}
