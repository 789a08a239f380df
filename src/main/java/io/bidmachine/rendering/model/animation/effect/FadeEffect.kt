/*
 * Fades a view to alpha 0, or back in to its captured alpha when reversed.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.ObjectAnimator
import android.view.View

class FadeEffect : AnimationEffect {

    override val isReversible = true
    override val isReversed = false

    /**
     * Set by onAnimationStart and still 1.0 until that runs, so it must run before createAnimator
     * or applyState.
     */
    private var savedAlpha: Float = 1.0F

    override fun onAnimationStart(view: View) {
        savedAlpha = view.alpha
    }

    override fun applyState(view: View, reverse: Boolean) {
        view.alpha = when {
            reverse -> 0.0F
            else -> savedAlpha
        }
    }

    override fun createAnimator(view: View, reverse: Boolean): ObjectAnimator {
        // Forward ends at 0; reverse ends at the captured alpha, for example 0.8.
        return ObjectAnimator.ofFloat(view, View.ALPHA, if (reverse) savedAlpha else 0.0F)
    }

    /**
     * Restores the captured alpha whichever way the animation ran.
     */
    override fun onAnimationEnd(view: View) {
        view.alpha = savedAlpha
    }

}
