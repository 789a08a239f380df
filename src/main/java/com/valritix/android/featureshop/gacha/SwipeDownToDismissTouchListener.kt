/*
 * Lets the user drag swipeView vertically, following the finger, and on release either slides it
 * off to getDismissTranslation or springs it back to 0. A down inside the view starts a drag and
 * obtains a VelocityTracker. Each move translates the view and reports progress from 0 to 1. An up
 * or cancel decides from drag distance or fling speed, and reading the velocity recycles the
 * tracker. On dismiss, onDismiss runs when the animation starts, then afterDismiss and
 * onSwipeDismissed run when it ends; on cancel, onSwipeCancelled runs when the return animation
 * ends.
 */
package com.valritix.android.featureshop.gacha

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator
import com.valritix.android.commonui.extensions.getDp
import kotlin.math.abs

internal class SwipeDownToDismissTouchListener constructor(
    private val swipeView: View,
    private val getDismissTranslation: () -> Int = { swipeView.measuredHeight },
    private val onDragEnabledChanged: (Boolean) -> Unit = {},
    private val onSwipeProgress: (Float) -> Unit = {},
    private val onDismiss: () -> Unit = {},
    private val afterDismiss: () -> Unit = {},
    private val onSwipeCancelled: () -> Unit = {},
    private val onSwipeDismissed: () -> Unit = {},
) : View.OnTouchListener {
    // Drag distance beyond which a release dismisses regardless of speed.
    private val swipeThreshold = getDp(200)
    // Compared against the tracker's velocity in pixels per second.
    private val flingThreshold = ViewConfiguration.get(swipeView.context).scaledMinimumFlingVelocity

    // Raw screen Y, so moving the view under the finger does not shift the reference point.
    private var startY = 0f
    private var velocityTracker: VelocityTracker? = null
    private var isDragging = false
        // Every change is reported through onDragEnabledChanged, on both drag start and release.
        private set(value) {
            field = value
            onDragEnabledChanged(value)
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> onActionDown(v, event)
            MotionEvent.ACTION_MOVE -> onActionMove(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onActionUp(event)
            else -> false
        }
    }

    private fun onActionDown(view: View?, event: MotionEvent): Boolean {
        // Returning false leaves the gesture unconsumed, so later move and up events for it are
        // not delivered here.
        return if (view == swipeView || swipeViewHitRect.contains(event.x.toInt(), event.y.toInt())) {
            startY = event.rawY
            isDragging = true
            velocityTracker = VelocityTracker.obtain()
            velocityTracker?.addMovement(event)
            true
        } else {
            false
        }
    }

    private val swipeViewHitRect
        get() = Rect().also(swipeView::getHitRect)

    private fun onActionMove(event: MotionEvent): Boolean {
        if (!isDragging) return false

        // Not clamped, so the view can also move up. Example: with height 800, a 200px drag
        // reports 0.25, and an upward drag reports 0.
        val translationY = event.rawY - startY
        swipeView.translationY = translationY

        val offset = (swipeView.translationY / swipeView.height).coerceIn(0f, 1f)
        onSwipeProgress(offset)

        velocityTracker?.addMovement(event)

        return true
    }

    private fun onActionUp(event: MotionEvent): Boolean {
        // Also reports false through onDragEnabledChanged.
        isDragging = false
        velocityTracker?.addMovement(event)

        val translation = swipeView.translationY
        val isMinDrag = translation > swipeThreshold
        // The getter recycles the tracker, so it is read once per gesture. Its sign is ignored,
        // and the translation > 0 check below keeps an upward fling from dismissing.
        val isFling = abs(velocity) > flingThreshold

        // Dismiss when dragged far enough, or flung while pulled down
        animateSwipeView(isMinDrag || (translation > 0 && isFling))

        return true
    }

    private val velocity: Float
        get() {
            // Units of 1000 ms give pixels per second; with no tracker the velocity is 0.
            velocityTracker?.computeCurrentVelocity(1000)
            val velocity = velocityTracker?.yVelocity ?: 0f
            velocityTracker?.recycle()
            velocityTracker = null
            return velocity
        }

    private fun animateSwipeView(shouldDismiss: Boolean) {
        swipeView.animate()
            .setInterpolator(PathInterpolator(0f, 0.56f, 0.02f, 1f))
            .setDuration(350)
            .run {
                if (shouldDismiss) {
                    // Evaluated at release, so by default it uses the view's current measured
                    // height.
                    translationY(getDismissTranslation().toFloat())
                        .withStartAction { onDismiss() }
                        .withEndAction { afterDismiss(); onSwipeDismissed() }
                } else {
                    translationY(0f).withEndAction { onSwipeCancelled() }
                }
            }
            .start()
    }

    companion object {
    }
}
