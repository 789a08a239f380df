/*
 * Slides a view along one axis by animating its translation, as offsets from the values captured
 * in onAnimationStart. Forward, the view moves off in the named direction. When reversed,
 * applyState first parks it on the opposite side, and the animator brings it back to the start, so
 * it still travels the named way. The base sets the distance: the view's own size for Self, or its
 * bounds and the renderer parent's size for Screen. onAnimationEnd resets only the animated axis.
 */
package io.bidmachine.rendering.model.animation.effect

import android.animation.ObjectAnimator
import android.view.View
import io.bidmachine.rendering.utils.findRendererParent
import io.bidmachine.util.bounds

class SlideEffect(
    private val animationDirection: AnimationDirection,
    private val animationBase: AnimationBase
) : AnimationEffect {

    override val isReversible = true
    override val isReversed = true

    /**
     * Captured at animation start; every target and reset is offset from these, so
     * onAnimationStart must run first.
     */
    private var startX: Float = 0.0F
    private var startY: Float = 0.0F

    override fun onAnimationStart(view: View) {
        startX = view.translationX
        startY = view.translationY
    }

    override fun applyState(view: View, reverse: Boolean) {
        when (animationDirection) {
            // A reversed Left starts the view to the right, so the reverse animation still moves
            // leftward into place; the other branches mirror this.
            AnimationDirection.Left -> {
                view.translationX = startX + if (reverse) getDistanceToRight(view) else 0.0F
            }
            AnimationDirection.Right -> {
                view.translationX = startX + if (reverse) getOffscreenLeft(view) else 0.0F
            }
            AnimationDirection.Up -> {
                view.translationY = startY + if (reverse) getDistanceToBottom(view) else 0.0F
            }
            AnimationDirection.Down -> {
                view.translationY = startY + if (reverse) getOffscreenTop(view) else 0.0F
            }
        }
    }

    /**
     * Forward targets the start plus an off-side offset. Reverse targets the start itself, after
     * applyState has placed the view on the other side.
     */
    override fun createAnimator(view: View, reverse: Boolean): ObjectAnimator {
        return when (animationDirection) {
            AnimationDirection.Left -> {
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_X,
                    startX + if (reverse.not()) getOffscreenLeft(view) else 0.0F
                )
            }
            AnimationDirection.Right -> {
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_X,
                    startX + if (reverse.not()) getDistanceToRight(view) else 0.0F
                )
            }
            AnimationDirection.Up -> {
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_Y,
                    startY + if (reverse.not()) getOffscreenTop(view) else 0.0F
                )
            }
            AnimationDirection.Down -> {
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_Y,
                    startY + if (reverse.not()) getDistanceToBottom(view) else 0.0F
                )
            }
        }
    }

    override fun onAnimationEnd(view: View) {
        when (animationDirection) {
            AnimationDirection.Left,
            AnimationDirection.Right -> {
                view.translationX = startX
            }
            AnimationDirection.Up,
            AnimationDirection.Down -> {
                view.translationY = startY
            }
        }
    }

    /**
     * For Screen, width 200 and bounds.left 50 give -250; for Self the result is -200.
     */
    private fun getOffscreenLeft(view: View): Float {
        if (animationBase == AnimationBase.Screen) {
            return -(view.width + view.bounds.left).toFloat()
        }

        return -view.width.toFloat()
    }

    /**
     * For Screen, it is the renderer parent's width minus bounds.left, for example 1080 - 50 =
     * 1030. Without such a parent, or for Self, it falls back to the view's width.
     */
    private fun getDistanceToRight(view: View): Float {
        if (animationBase == AnimationBase.Screen) {
            val rendererParent = view.findRendererParent()

            if (rendererParent != null) {
                return (rendererParent.width - view.bounds.left).toFloat()
            }
        }

        return view.width.toFloat()
    }

    /**
     * Same rule as getOffscreenLeft on the vertical axis, using height and bounds.top.
     */
    private fun getOffscreenTop(view: View): Float {
        if (animationBase == AnimationBase.Screen) {
            return -(view.height + view.bounds.top).toFloat()
        }

        return -view.height.toFloat()
    }

    /**
     * Vertical counterpart of getDistanceToRight; it falls back to the view's height when no
     * renderer parent is found.
     */
    private fun getDistanceToBottom(view: View): Float {
        if (animationBase == AnimationBase.Screen) {
            val rendererParent = view.findRendererParent()

            if (rendererParent != null) {
                return (rendererParent.height - view.bounds.top).toFloat()
            }
        }

        return view.height.toFloat()
    }

}
