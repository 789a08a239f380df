/*
 * Turns touch events on a container into horizontal swipes of one child view, ending in either a
 * dismissal or a spring back to center. onTouch forwards every event to a tap detector and then
 * routes it by action. A press that starts inside the child opens a velocity tracker and records a
 * start x. Moves drag the child's translationX once the touch slop is passed. Release or cancel
 * closes the tracker and picks a spring animation; only the two off-screen animations call
 * onDismissed, once they end.
 */
package com.valritix.android.featurecommon.notification

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.GestureDetectorCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import kotlin.math.abs

class SwipeToDismissOnTouchListener(
    private val swipeView: View,
    private val onRequestCancelAutoDismiss: () -> Unit,
    private val onDismissed: () -> Unit,
    private val onTap: () -> Unit,
) : View.OnTouchListener {

    /**
     * Fling speed in pixels per second; at release, a horizontal speed at or above this skips the
     * position test.
     */
    private val flingVelocityThreshold =
        ViewConfiguration.get(swipeView.context).scaledMaximumFlingVelocity
    private val touchSlop = ViewConfiguration.get(swipeView.context).scaledTouchSlop
    private val rect = Rect()
    /**
     * Non-null only between an accepted ACTION_DOWN and the following up or cancel, where it is
     * recycled.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Reference x for the drag; it is reset when the slop is crossed.
     */
    private var startX = 0F
    private var isDragging = false

    /**
     * Tap detection runs alongside the swipe logic, so a confirmed single tap fires onTap and a
     * click even though onTouch handles the same events.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onTap()
            swipeView.performClick()
            return true
        }
    }
    private val gestureDetector = GestureDetectorCompat(swipeView.context, gestureListener)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view == null || event == null) {
            return false
        }
        // Fed before the action switch so the detector sees the whole stream, including events
        // that the swipe logic rejects.
        gestureDetector.onTouchEvent(event)
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> actionDown(event)
            MotionEvent.ACTION_MOVE -> actionMove(event)
            MotionEvent.ACTION_UP -> actionUp(view, event)
            MotionEvent.ACTION_CANCEL -> actionCancel()
            else -> false
        }
    }

    private fun actionDown(event: MotionEvent): Boolean {
        // getHitRect gives the child's bounds in its parent's coordinates, which match the event's
        // coordinates when this listener sits on that parent.
        swipeView.getHitRect(rect)
        return if (rect.contains(event.x.toInt(), event.y.toInt())) {
            swipeView.isPressed = true
            velocityTracker = VelocityTracker.obtain()
            velocityTracker?.addMovement(event)
            onRequestCancelAutoDismiss()
            startX = event.x
            isDragging = false
            true
        } else {
            false
        }
    }

    private fun actionMove(event: MotionEvent): Boolean {
        velocityTracker?.addMovement(event)
        val deltaX = event.x - startX
        if (isDragging) {
            swipeView.translationX = deltaX
        } else if (abs(deltaX) >= touchSlop) {
            isDragging = true
            startX = event.x
        }
        return true
    }

    private fun actionUp(view: View, event: MotionEvent): Boolean {
        swipeView.isPressed = false
        // Recycles the tracker, so a later cancel or up finds nothing to clean.
        val velocityX = getVelocityAndCleanUp(event)
        if (abs(velocityX) >= flingVelocityThreshold) {
            if (velocityX > 0) {
                animateToRight(velocityX)
            } else {
                animateToLeft(velocityX)
            }
        } else {
            // Without a fling, the view's center position decides whether it is dismissed or snaps back
            val swipeViewLeft = swipeView.left.toFloat() + swipeView.width / 2f
            val thresholdLeft = swipeViewLeft / 2
            val thresholdRight = swipeViewLeft + (view.width - swipeViewLeft) / 2
            val swipeViewLeftWithTranslation = swipeViewLeft + swipeView.translationX
            when {
                swipeViewLeftWithTranslation <= thresholdLeft -> animateToLeft(velocityX)
                swipeViewLeftWithTranslation >= thresholdRight -> animateToRight(velocityX)
                else -> animateToCenter(velocityX)
            }
        }
        return true
    }

    /**
     * A cancelled gesture never dismisses; the view only springs back to 0.
     */
    private fun actionCancel(): Boolean {
        swipeView.isPressed = false
        velocityCleanup()
        animateToCenter(0F)
        return true
    }

    private fun getVelocityAndCleanUp(event: MotionEvent): Float {
        velocityTracker?.addMovement(event)
        // Units of 1000 give pixels per second, the same unit as flingVelocityThreshold.
        velocityTracker?.computeCurrentVelocity(1000)
        // Falls back to 0 when no tracker was obtained, for example an up without an accepted
        // down, so the position test decides.
        val velocityX = velocityTracker?.xVelocity ?: 0F
        velocityCleanup()
        return velocityX
    }

    private fun velocityCleanup() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Uses the default spring, so it may overshoot 0 slightly before settling.
     */
    private fun animateToCenter(velocity: Float) {
        SpringAnimation(swipeView, DynamicAnimation.TRANSLATION_X).apply {
            setStartVelocity(velocity)
            animateToFinalPosition(0F)
        }
    }

    private fun animateToLeft(velocity: Float) {
        SpringAnimation(swipeView, DynamicAnimation.TRANSLATION_X).apply {
            setStartVelocity(velocity)
            setSpring(SpringForce().apply {
                setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
            })
            addEndListener { _, _, _, _ -> onDismissed() }
            // The final offset -(left + width) puts the child's right edge at its parent's left
            // edge, fully out of view.
            animateToFinalPosition(-(swipeView.left.toFloat() + swipeView.width))
        }
    }

    private fun animateToRight(velocity: Float) {
        SpringAnimation(swipeView, DynamicAnimation.TRANSLATION_X).apply {
            setStartVelocity(velocity)
            setSpring(SpringForce().apply {
                setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
            })
            addEndListener { _, _, _, _ -> onDismissed() }
            // Any positive offset of at least the parent width minus left clears the right edge;
            // width + right exceeds that whenever the child sits inside its parent.
            animateToFinalPosition(swipeView.width + swipeView.right.toFloat())
        }
    }
}
