package com.valritix.android.commonui.extensions

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until the layout has settled in the given state; returns at once if it is there. */
suspend fun MotionLayout.awaitTransitionComplete(stateId: Int) {
    if (currentState == stateId) return
    suspendCancellableCoroutine<Unit> { continuation ->
        val listener = object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                if (currentId == stateId) {
                    removeTransitionListener(this)
                    continuation.resume(Unit)
                }
            }
        }
        continuation.invokeOnCancellation { removeTransitionListener(listener) }
        addTransitionListener(listener)
    }
}
