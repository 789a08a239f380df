/*
 * Contract for an effect that builds an animator for a view, with optional hooks to capture,
 * preset and restore view state that default to doing nothing.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.Animator
import android.view.View

interface AnimationEffect {

    val isReversible: Boolean
    val isReversed: Boolean

    fun createAnimator(view: View, reverse: Boolean): Animator?

    fun onAnimationStart(view: View) { }

    fun applyState(view: View, reverse: Boolean) { }

    fun onAnimationEnd(view: View) { }

}
