/*
 * Effect with no animator and no state changes; it reports itself as not reversible.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.Animator
import android.view.View

class NullEffect : AnimationEffect {

    override val isReversible = false
    override val isReversed = true

    override fun createAnimator(view: View, reverse: Boolean): Animator? = null

}
